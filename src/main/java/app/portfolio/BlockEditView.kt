/*
 * Callbacks the block edit view model uses to show dialogs and errors.
 */
package app.portfolio

import app.policy.PoliciesSource
import java.io.File

interface BlockEditView {
    fun showUploadDialog(file: File, policiesSource: PoliciesSource)

    fun showError(error: ValidationError)

    fun showNoPhotosError()
}
