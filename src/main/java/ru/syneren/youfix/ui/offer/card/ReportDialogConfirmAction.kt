package ru.syneren.youfix.ui.offer.card

import android.app.Dialog
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory

private class ReportDialogConfirmAction(private val fragment: OfferFragment,
                                        private val scenario: RegistrationScenario) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // The dialog is dismissed before routing to the registration scenario screen.
        dialog.dismiss()
        fragment.openScreen(ScenarioScreenFactory.createScreen(scenario))
    }
}
