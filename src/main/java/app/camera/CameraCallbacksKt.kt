/*
 * Each extension on a_2 has an empty body, so it ignores its arguments and changes nothing when
 * called.
 */
package app.camera

import androidx.camera.core.ImageProxy
import com.ixrevan.sns.core.domain.camera.a_2
import com.ixrevan.sns.core.domain.camera.b_2
import java.io.File

// No-op default handlers for camera events.

fun a_2.onCaptureStart() {

}

fun a_2.onCaptureResult(image: ImageProxy, result: b_2) {

}

fun a_2.onPhotoSaved(file: File) {

}

fun a_2.onCaptureError(exception: Exception) {

}

fun a_2.onVideoSaved(file: File) {

}
