package mineren

import app.policy.PoliciesSource

/**
 * Checked and editable flags with the selected policies.
 */
interface ToggleState {
    var isChecked: Boolean
    var isEditable: Boolean
    var selection: PoliciesSource.Policies?
}
