package onboarding

import ru.syneren.youfix.entity.model.address.Address

/** What the address step of the contractor sign-up flow hands its host when it is done. */
sealed interface AddressFlowEvent {
    data class AddressChosenStep(val address: Address) : AddressFlowEvent
}
