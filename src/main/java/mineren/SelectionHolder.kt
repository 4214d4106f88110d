package mineren

import app.policy.PoliciesSource

/**
 * Holds the selected policies; null means none.
 */
interface SelectionHolder {
    var selection: PoliciesSource.Policies?
}
