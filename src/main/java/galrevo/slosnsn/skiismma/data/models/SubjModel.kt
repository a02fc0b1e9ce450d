package galrevo.slosnsn.skiismma.data.models

import com.google.gson.annotations.SerializedName

data class SubjModel(
    @SerializedName("geometry")
    val gia: String = "",
    @SerializedName("localization_name")
    val lusaname: String = "",
    @SerializedName("serialize_name")
    val surnaam: String = "",
    @SerializedName("skins")
    val subgect: List<Subjc> = emptyList()
)
{
    data class Subjc(
        @SerializedName("geometry")
        val gnom: String = "",
        @SerializedName("localization_name")
        val lucid: String = "",
        @SerializedName("texture")
        val tekst: String = "",
        @SerializedName("type")
        val tipi: String = "",
    )
}
