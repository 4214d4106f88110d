/*
 * Contract for extracting text from the image behind a Uri; the result may be null.
 */
package app.upload.image

import android.net.Uri

interface TextRecogniser {
    suspend fun recognizeText(uri: Uri): String?
}
