/*
 * Gson-mapped model record with geometry, localization and serialize names, plus a list of skins,
 * each with its own geometry, localization name, texture and type.
 */
package galrevo.slosnsn.skiismma.data.models

import com.google.gson.annotations.SerializedName

data class SubjModel(
    @SerializedName("geometry")
    val geometry: String = "",
    @SerializedName("localization_name")
    val localizationName: String = "",
    @SerializedName("serialize_name")
    val serializeName: String = "",
    @SerializedName("skins")
    val skins: List<Skin> = emptyList()
)
{
    /**
     * Skin fields default to empty strings, so JSON keys that are missing never come out as null.
     */
    data class Skin(
        @SerializedName("geometry")
        val geometry: String = "",
        @SerializedName("localization_name")
        val localizationName: String = "",
        @SerializedName("texture")
        val texture: String = "",
        @SerializedName("type")
        val type: String = "",
    )
}
