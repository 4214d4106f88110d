/*
 * Navigation targets used by the create-address delegate: the fields screen, the step-by-step
 * helper, reporting an index-only address, and closing. The selection mode is nullable, but the
 * delegate's autocomplete path never passes null.
 */
package app.address.creation

import address.SelectionMode
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

interface CreateAddressRouter {
   fun openAddressFields(params: AddressFieldsPresenter.AddressFieldsParams, mode: SelectionMode?)
   fun openStepByStep(
      params: AddressFieldsPresenter.AddressFieldsParams,
      stepParams: StepByStepInputParams,
      mode: SelectionMode?
   )

   fun onIndexAddressSelected(addressFlow: Address)
   fun close()
}
