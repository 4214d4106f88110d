/*
 * Suspending upload of a local offer's attachments, with separate exceptions for failed image and
 * file uploads.
 */
package ru.syneren.youfix.domain.offer.creation.local

import java.util.UUID

interface UploadAttachments {

    suspend fun uploadAttachments(localOfferId: UUID)

    class UploadImagesFailed(override val cause: Throwable) : Exception()
    class UploadFilesFailed(override val cause: Throwable) : Exception()
}
