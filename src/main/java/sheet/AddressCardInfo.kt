package sheet

/**
 * What the address card sheet shows of an address: its state, the address line, the description, the map
 * image, and whether the address is a detailed one (a house) rather than a region.
 */
data class AddressCardInfo(
    val state: String,
    val address: String,
    val description: String,
    val imageUrl: String,
    val isDetailed: Boolean,
)
