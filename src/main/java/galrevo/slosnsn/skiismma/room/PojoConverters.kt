/*
 * Lets Room store a SubjectModel in a single text column by writing it to JSON with Gson and
 * reading it back.
 */
package galrevo.slosnsn.skiismma.room

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import galrevo.slosnsn.skiismma.data.models.SubjectModel

class PojoConverters {
    @TypeConverter
    fun fromSubject(subject: SubjectModel): String {
        return Gson().toJson(subject)
    }
    @TypeConverter
    fun toSubject(json: String): SubjectModel{
        // The TypeToken gives Gson the target class to build.
        val type = object : TypeToken<SubjectModel>() {}.type
        return Gson().fromJson<SubjectModel>(json, type)
    }
}
