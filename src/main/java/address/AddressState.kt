/*
 * Immutable UI state; the presenter replaces it via copy, changing one field each time.
 */
package address

data class AddressState(
    val selectedAddress: AddressItem?,
    val isEditMode: Boolean,
    val title: CharSequence?,
)
