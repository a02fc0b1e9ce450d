/*
 * Gson-mapped manifest holding a format version, a header with name, uuid and version numbers, and
 * a list of modules, each with type, uuid and version.
 */
package galrevo.slosnsn.skiismma.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are missing come out as zero, empty strings or
 * empty lists.
 */
data class ModelMPCManifest(
    @SerializedName("format_version")
    val formatVersion: Int = 0,
    @SerializedName("header")
    val header: Header = Header(),
    @SerializedName("modules")
    val modules: List<Subject> = emptyList(),
) {
    data class Header(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("version")
    val version: List<Int> = emptyList(),
    )

    data class Subject(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("uuid")
        val uuid: String = "",
        @SerializedName("version")
        val version: List<Int> = emptyList(),
    )
}
