/*
 * Cover and title pair, read by Gson and passed between Android components as a Parcelable.
 */
package galrevo.slosnsn.skiismma.data.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubjectModel(
    @SerializedName("cover")
    var cover: String,
    @SerializedName("title")
    var title: String
) : Parcelable
