/*
 * Router contract for LorroVexPresenter: start a registration scenario or finish registration.
 */
package lorrovex

import registration.scenario.RegistrationScenario

interface LorroVexView {
	fun showRequest(scenario: RegistrationScenario)
	fun onRegistrationDone()
}
