/*
 * Declares uploading an offer by id and title, with a result of done, failure, or retry carrying a
 * cause.
 */
package app.offer.creation2

import java.util.UUID

interface CreationUploader {

  sealed class UploadResult {
    object Done : UploadResult()
    data class Failure(val message: String? = null, val throwable: Throwable? = null) :
        UploadResult()

    data class Retry(val throwable: Throwable) : UploadResult()
  }

  suspend fun upload(id: UUID, offerTitle: String): UploadResult
}
