package app.registration.steps

import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.Address

/**
 * The step a contractor's unfinished registration resumes at: chosen specialties, with the address when
 * it was given too.
 */
sealed class RegistrationStep {
    data class Specialties(val specialties: Set<Category>) : RegistrationStep()

    data class SpecialtiesWithAddress(val specialties: Set<Category>, val address: Address) : RegistrationStep()
}
