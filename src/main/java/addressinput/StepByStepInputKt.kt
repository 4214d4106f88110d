package addressinput

import ru.syneren.youfix.ui.address.steps.StepByStepInputParams

// Looks up the presenter by argument type and result type, passing params as the argument.
fun jm.o_2.create(params: StepByStepInputParams): AddressCreationStepsPresenter {
    // The presenter is resolved through StepByStepInputParams as the argument type, with a null
    // tag, so params reach its constructor.
    return d().e(
            om.d_2(om.r_2.d(object : om.o_2<StepByStepInputParams>() {}.a()), StepByStepInputParams::class.java),
            om.d_2(om.r_2.d(object : om.o_2<AddressCreationStepsPresenter>() {}.a()), AddressCreationStepsPresenter::class.java),
            null,
            params
    )
}
