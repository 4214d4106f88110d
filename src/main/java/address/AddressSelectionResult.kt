/*
 * A result slot that carries the created or selected address, or null, along with the ids of
 * deleted addresses.
 */
package address

import ru.syneren.youfix.entity.model.address.Address
import view.TakeSlot

class AddressSelectionResult : TakeSlot<AddressSelectionResult.AddressSelectionData>() {

	class AddressSelectionData(
		val createdOrSelectedAddress: Address?,
		val deletedAddressesIds: List<Int>,
	)
}
