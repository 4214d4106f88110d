/*
 * Callbacks from the profile editor: save or cancel, choosing or deleting a photo, a duration
 * change in milliseconds, and a policy source status.
 */
package app.profile

import android.net.Uri
import app.policy.PoliciesSource

interface ProfileEditListener {

    fun onSaveClicked()

    fun onCancelClicked()

    fun onPhotoSelected(imageUri: Uri)

    fun onCameraClicked()

    fun onPhotoClicked()

    fun onGalleryClicked()

    fun onDeleteClicked()

    fun onDurationChanged(durationMs: Long)

    fun showStatus(status: PoliciesSource)

}
