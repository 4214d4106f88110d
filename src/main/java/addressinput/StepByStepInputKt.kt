package addressinput

import org.kodein.di.DirectDIAware
import org.kodein.di.instance
import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

// Looks up the presenter by argument type and result type, passing params as the argument.
fun DirectDIAware.create(params: StepByStepInputParams): AddressCreationStepsPresenter {
    // The presenter is resolved through StepByStepInputParams as the argument type, with a null
    // tag, so params reach its constructor.
    return directDI.instance<StepByStepInputParams, AddressCreationStepsPresenter>(tag = null, arg = params)
}
