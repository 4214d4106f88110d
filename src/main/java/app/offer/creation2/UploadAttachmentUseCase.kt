/*
 * Uploads a local offer's pending attachments one at a time and stores each returned URL. The
 * public uploadAttachments reads the AWAIT_UPLOADING attachments from the DAO. The private loop
 * uploads each one and marks it UPLOADED right away. uploadAttachment reads the bytes, gets an
 * upload link for the attachment's kind and sends them.
 */
package app.offer.creation2

import android.net.Uri
import app.base.loadWithoutParams
import app.common2.Logger2
import app.media.FileStorage
import app.media.MediaInspector
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.UploadLinkUseCase
import app.upload.image.FileUploader
import java.util.UUID
import java.util.concurrent.CancellationException
import localoffer.LocalOfferAttachmentDao
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments

internal class UploadAttachmentUseCase(
    private val localOfferAttachmentDao: LocalOfferAttachmentDao,
    private val getOfferPhotoUploadLink: OfferFileUploadContract,
    private val getOfferFileUploadLink: UploadLinkUseCase,
    private val uploadFile: FileUploader,
    private val fs: FileStorage,
    private val fileInfoDetector: MediaInspector,
    loggerFactory: Logger2.LoggerFactory,
) : UploadAttachments {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * A null URI, null bytes or null display name throws here, and the caller wraps that as a
     * failure for this attachment's kind.
     */
    private suspend fun uploadAttachment(attachment: LocalCreatedOfferAttachment): String {
        val attachmentUri = requireNotNull(attachment.links.uri)
        val bytes = requireNotNull(fs.readBytes(Uri.parse(attachmentUri)))
        // Files request a link using their name, while images load one with no parameters.
        val uploadLink = when (attachment) {
            is LocalCreatedOfferAttachment.File -> getOfferFileUploadLink.load(attachment.name)

            is LocalCreatedOfferAttachment.Image -> getOfferPhotoUploadLink.loadWithoutParams()
        }
        return uploadFile.load(
            FileUploader.UploadRequest(
                bytes,
                requireNotNull(fileInfoDetector.getDisplayName(Uri.parse(attachmentUri))),
                uploadLink,
            )
        )
    }

    private suspend fun uploadAttachments(notUploadedAttachments: List<LocalCreatedOfferAttachment>) {
        for (attachment in notUploadedAttachments) {
            logger.debug("Start uploading $attachment")
            val url = try {
                uploadAttachment(attachment)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                // The first failure ends the loop, and its wrapper tells the caller whether a file
                // or an image failed.
                throw when (attachment) {
                    is LocalCreatedOfferAttachment.File -> UploadAttachments.UploadFilesFailed(th)
                    is LocalCreatedOfferAttachment.Image -> UploadAttachments.UploadImagesFailed(th)
                }
            }
            logger.debug("$attachment uploaded with url = $url")
            // Because status is saved after each upload, a later failure leaves earlier
            // attachments UPLOADED, and a retry queries only the rest.
            localOfferAttachmentDao.updateAttachmentStatus(
                id = attachment.requireId(),
                url = url,
                status = LocalCreatedOfferAttachment.AttachmentStatus.UPLOADED,
            )
        }
    }

    override suspend fun uploadAttachments(localOfferId: UUID) {
        val notUploadedAttachments = localOfferAttachmentDao.getAttachmentsByStatus(
            localOfferId,
            LocalCreatedOfferAttachment.AttachmentStatus.AWAIT_UPLOADING
        )
        if (notUploadedAttachments.isEmpty()) return
        try {
            uploadAttachments(notUploadedAttachments)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            // Logged once here, then rethrown unchanged to the caller.
            logger.error(th)
            throw th
        }
    }
}
