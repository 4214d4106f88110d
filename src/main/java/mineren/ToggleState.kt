/*
 * Mutable screen state: a loading flag, auth button enablement and nullable policies.
 */
package mineren

import app.policy.PoliciesSource

interface ToggleState {
    var isLoadingShown: Boolean
    var isAuthButtonEnable: Boolean
    var policies: PoliciesSource.Policies?
}
