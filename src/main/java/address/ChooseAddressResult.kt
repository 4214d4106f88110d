/*
 * A result slot that carries an optional wrapper whose address may itself be null.
 */
package address

import ru.syneren.youfix.entity.model.address.FullAddress
import view.TakeSlot

class ChooseAddressResult : TakeSlot<ChooseAddressResult.ChooseAddressData?>() {
	data class ChooseAddressData(
		val address: FullAddress?,
	)
}
