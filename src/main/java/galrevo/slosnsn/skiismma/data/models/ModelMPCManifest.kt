package galrevo.slosnsn.skiismma.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys absent from the JSON.
 */
data class ModelMPCManifest(
    @SerializedName("format_version")
    val frmtver: Int = 0,
    @SerializedName("header")
    val hegad: HEad = HEad(),
    @SerializedName("modules")
    val subjectss: List<Subject> = emptyList(),
) {
    data class HEad(
    @SerializedName("name")
    val title: String = "",
    @SerializedName("uuid")
    val uid: String = "",
    @SerializedName("version")
    val vrs: List<Int> = emptyList(),
    )

    data class Subject(
        @SerializedName("type")
        val tp: String = "",
        @SerializedName("uuid")
        val udid: String = "",
        @SerializedName("version")
        val vrs: List<Int> = emptyList(),
    )
}
