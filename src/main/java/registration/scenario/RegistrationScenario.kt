package registration.scenario

import ru.syneren.youfix.ui.offer.card.OfferFragment

sealed interface RegistrationScenario {
    /**
     * Defaults assume the role is already chosen and no offer is attached.
     */
    data class StartRegistrationScenario(
        val isUserRoleSelected: Boolean = true,
        val offerArgs: OfferFragment.Args? = null
    ) : RegistrationScenario

    /**
     * Carries no data, so one shared instance serves every use.
     */
    object EditCategoriesScenario : RegistrationScenario

    data class ReviewDocsScenario(
        val offerArgs: OfferFragment.Args? = null
    ) : RegistrationScenario

    /**
     * Picks up a registration left unfinished, from the steps stored so far.
     */
    class ResumeScenario : RegistrationScenario
}
