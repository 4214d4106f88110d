/*
 * Clears the saved registration choices or turns them into a step to resume.
 */
package app.registration

import app.registration.steps.RegistrationStep

fun RegistrationStepsDao.resetSteps() {
    categories = setOf()
    address = null
}

fun RegistrationStepsDao.buildStep(): RegistrationStep? {
    val address = address
    val categories = categories
    // An address without categories yields null, because both steps need at least one category.
    return when {
        address != null && categories.isNotEmpty() -> RegistrationStep.SpecialtiesWithAddress(
            specialties = categories,
            address = address
        )
        categories.isNotEmpty() -> RegistrationStep.Specialties(
            specialties = categories
        )
        else -> null
    }
}
