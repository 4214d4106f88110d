/*
 * Creates the UploadAttachments implementation, an UploadAttachmentUseCase, from seven container
 * lookups. Two upload-link services come from bindings tagged "BACKGROUND". The file uploader,
 * local attachment DAO, logger factory, file storage and media inspector are all untagged. Each
 * lookup uses a nested key whose type argument matches the class passed beside it.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.common2.Logger2
import app.media.FileStorage
import app.media.MediaInspector
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.UploadLinkUseCase
import app.offer.creation2.UploadAttachmentUseCase
import app.upload.image.FileUploader
import org.kodein.di.DirectDI
import localoffer.LocalOfferAttachmentDao
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments

object UploadAttachmentsFactory : (DirectDI) -> UploadAttachments {

    /**
     * Kodein matches tags exactly, so an untagged UploadLinkUseCase or OfferFileUploadContract
     * binding cannot satisfy the first two lookups, and the null-tag lookups match only untagged
     * bindings.
     */
    override fun invoke(container: DirectDI): UploadAttachments {
        return UploadAttachmentUseCase(
            // upload services bound under the "BACKGROUND" tag
            getOfferFileUploadLink = container.directDI.Instance(d_2(r_2.d(BackgroundPhotoKey().a()), UploadLinkUseCase::class.java), "BACKGROUND"),
            getOfferPhotoUploadLink = container.directDI.Instance(d_2(r_2.d(BackgroundVideoKey().a()), OfferFileUploadContract::class.java), "BACKGROUND"),
            uploadFile = container.directDI.Instance(d_2(r_2.d(AttachmentListKey().a()), FileUploader::class.java), null),
            localOfferAttachmentDao = container.directDI.Instance(d_2(r_2.d(AttachmentUrlKey().a()), LocalOfferAttachmentDao::class.java), null),
            loggerFactory = container.directDI.Instance(d_2(r_2.d(AttachmentStatusKey().a()), Logger2.LoggerFactory::class.java), null),
            fs = container.directDI.Instance(d_2(r_2.d(AttachmentSizeKey().a()), FileStorage::class.java), null),
            fileInfoDetector = container.directDI.Instance(d_2(r_2.d(AttachmentTypeKey().a()), MediaInspector::class.java), null)
        )
    }

    class BackgroundPhotoKey: o_2<UploadLinkUseCase>()

    /**
     * Internal, unlike its siblings, so it is visible only within this module; it keys
     * getOfferPhotoUploadLink.
     */
    internal class BackgroundVideoKey: o_2<OfferFileUploadContract>()

    class AttachmentListKey: o_2<FileUploader>()

    class AttachmentUrlKey: o_2<LocalOfferAttachmentDao>()

    class AttachmentStatusKey: o_2<Logger2.LoggerFactory>()

    class AttachmentSizeKey: o_2<FileStorage>()

    class AttachmentTypeKey: o_2<MediaInspector>()
}
