/*
 * Receives the result of an address picker: a chosen address, or clearing it.
 */
package offersearch2

import ru.syneren.youfix.entity.model.address.FullAddress

interface AddressPickerCallbacks {

    fun onAddressSelected(address: FullAddress?)

    fun onAddressCleared()
}
