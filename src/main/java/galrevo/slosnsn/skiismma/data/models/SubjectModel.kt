package galrevo.slosnsn.skiismma.data.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubjectModel(
    @SerializedName("cover")
    var imekSubj: String,
    @SerializedName("title")
    var heHsunject: String
) : Parcelable
