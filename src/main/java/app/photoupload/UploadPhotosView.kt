/*
 * Calls the presenter makes on the attached screen through getRespondState: pickers, camera
 * capture, errors, uploaded URLs and the add button's enabled state.
 */
package app.photoupload

import android.net.Uri

import java.io.File

interface UploadPhotosView {
    fun showPhotoPicker()
    fun showMaxFileSizeExceeded(sizeInBytes: Long)
    fun showCapturedPhoto(imageUri: Uri)
    fun showPhotoUrls(photosUrls: List<String>)
    fun showUploadError(error: Throwable, file: File)
    fun setAddButtonEnabled(enabled: Boolean)
    fun showPhotoLimitReached()
    fun showPermissionRequest()
}
