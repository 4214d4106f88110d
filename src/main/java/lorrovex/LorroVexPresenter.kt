/*
 * Drives a registration flow through its router: showLoading asks it to start a registration
 * scenario, and completeRegistration clears the stored registration steps before telling the
 * router that registration is done.
 */
package lorrovex

import app.registration.RegistrationStepsDao
import app.registration.resetSteps
import app.ui.base.BasePresenter
import registration.scenario.RegistrationScenario

class LorroVexPresenter(
    deps: BasePresenter.Dependencies,
    private val stepsDao: RegistrationStepsDao,
) : BasePresenter<ViewState, Navigator, LorroVexView>(deps) {

    fun showLoading() {
        requireRouter().showRequest(RegistrationScenario.StartRegistrationScenario(true, null))
    }

    private val stubView = object : ViewState {
    }

    fun completeRegistration() {
        stepsDao.resetSteps()
        requireRouter().onRegistrationDone()
    }

}
