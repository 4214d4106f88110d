/*
 * Presenter for a wake-up call screen that turns user actions into router calls. Opening and
 * reopening both send the call's offerId to the router. Declining either goes back or exits the
 * app, depending on the strategy fixed at construction.
 */
package app.offer.category

import app.ui.base.BasePresenter
import ru.syneren.youfix.entity.model.WakeUpCall

class WakeUpCallPresenter(
        deps: BasePresenter.Dependencies,
        private val wakeUpCall: WakeUpCall,
        private val declineStrategy: DeclineStrategy): BasePresenter<WakeUpCallViewState, WakeUpCallState, WakeUpCallRouter>(deps) {

    private val initialState = object: WakeUpCallViewState{}

    /**
     * Unpacks Params so the screen can be built from one bundled value.
     */
    constructor(deps: BasePresenter.Dependencies, params: Params) : this(deps, params.wakeUpCall, params.declineStrategy)

    fun openOffer() {
        requireRouter().openOffer(wakeUpCall.offerId)
    }

    fun declineWakeUp() {
        when(declineStrategy) {
            DeclineStrategy.NAVIGATE_BACK -> requireRouter().navigateBack()
            DeclineStrategy.EXIT_APP -> requireRouter().exitApp()
        }
    }

    fun reopenOffer() {
        requireRouter().openOffer(wakeUpCall.offerId)
    }

    enum class DeclineStrategy {
        NAVIGATE_BACK,
        EXIT_APP
    }

    data class Params(val wakeUpCall: WakeUpCall, val declineStrategy: DeclineStrategy)
}
