/*
 * Holds one mutable, nullable policies value taken from PoliciesSource.
 */
package mineren

import app.policy.PoliciesSource

interface SelectionHolder {
    var policies: PoliciesSource.Policies?
}
