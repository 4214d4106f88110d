/*
 * Reads text from an image at a URI with the ML Kit Latin recognizer, turning its callback-based
 * task into a suspend call. Unreadable images and recognition failures are logged and yield null.
 * The recognizer client is closed when the task completes or when the coroutine is cancelled.
 */
package app.textscan

import android.content.Context
import android.net.Uri
import app.common2.Logger2
import app.upload.image.TextRecogniser
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class TextRecognizer(private val context: Context, loggerFactory: Logger2.LoggerFactory) : TextRecogniser {

  override suspend fun recognizeText(uri: Uri): String? = suspendCancellableCoroutine { cont ->
    val inputImage = try {
      InputImage.fromFilePath(context, uri)
    } catch (e: IOException) {

      logger.error(e)

      // Resuming with null and returning here stops before any recognizer is created, so there is
      // nothing to close.
      cont.resume(null)
      return@suspendCancellableCoroutine
    }

    val recognizer: com.google.mlkit.vision.text.TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    // Closes the client if the caller cancels before the task completes.
    cont.invokeOnCancellation {
      recognizer.close()
    }

    recognizer.process(inputImage)
        .addOnSuccessListener(object : OnSuccessListener<Text> {
          override fun onSuccess(textFirebase: Text) {
            cont.resume(textFirebase.text)
          }
        })
        .addOnFailureListener(object : OnFailureListener {
          override fun onFailure(e: Exception) {
            logger.error(e)
            cont.resume(null)
          }
        })
        .addOnCompleteListener { recognizer.close() }
  }

  /**
   * Created on first use from the injected factory.
   */
  private val logger by lazy { loggerFactory.forClass(this::class) }
}
