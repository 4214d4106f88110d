/*
 * Commands the presenter sends to the screen: size and validity errors, the camera permission
 * request and URI, the gallery and the photo picker.
 */
package app.offer.form

import android.net.Uri
import app.policy.PoliciesSource
import ru.syneren.youfix.entity.offer.OfferAttachment

interface ChooseImagesView {
    fun showFileTooLarge(maxFileSize: Long)
    fun showCameraUri(uri: Uri)
    fun requestCameraPermission()
    fun showPhotoPicker()
    fun openGallery()
    fun showInvalidImage(image: OfferAttachment.Image, policiesSource: PoliciesSource)
}
