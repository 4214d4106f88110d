/*
 * One shown address row: id, text, description, kind and preview URL. toString labels it Address.
 */
package address

data class AddressItem(
    val id: Int?,
    val address: String,
    val description: String?,
    val addressKind: AddressKind,
    val previewUrl: String?,
) {
    override fun toString(): String =
        "Address(id=$id, address=$address, description=$description, addressKind=$addressKind, previewUrl=$previewUrl)"
}
