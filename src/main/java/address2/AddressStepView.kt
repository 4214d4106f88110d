/*
 * Declares the callbacks for opening step-by-step address input, cancelling it, and completing a
 * step.
 */
package address2

import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

interface AddressStepView {

    fun openStepByStep(params: StepByStepInputParams, addAddressCase: AddAddressCase)

    fun onCancel()

    fun onStepCompleted()
}
