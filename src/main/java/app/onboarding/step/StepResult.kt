package app.onboarding.step

import ru.syneren.youfix.entity.model.address.Address

/**
 * What a step of the contractor sign-up flow hands its host when it is done: Empty moves on to the
 * next step, AddressCreated carries the address the address step made.
 */
sealed interface StepResult {
    object Empty : StepResult

    data class AddressCreated(val address: Address) : StepResult
}
