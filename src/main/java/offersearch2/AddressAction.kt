/*
 * Closed set of quick actions: use a given full address, or clear.
 */
package offersearch2

import ru.syneren.youfix.entity.model.address.FullAddress

sealed class AddressAction {
  data class ExecutorAddress(val address: FullAddress) : AddressAction()
  object Clear : AddressAction()
}
