package galrevo.slosnsn.skiismma.room

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import galrevo.slosnsn.skiismma.data.models.SubjectModel

/**
 * Stores each SubjectModel as a JSON string column and rebuilds it with Gson on read.
 */
class PojoConverters {
    @TypeConverter
    fun xFromPiJo(subject: SubjectModel): String {
        val list1 = Gson().toJson(subject)
        return list1
    }
    @TypeConverter
    fun toXPojoXFile(oneIt: String): SubjectModel{
        val list1 = object : TypeToken<SubjectModel>() {}.type
        val list2 = Gson().fromJson<SubjectModel>(oneIt, list1)
        return list2
    }
}
