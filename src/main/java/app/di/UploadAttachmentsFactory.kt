package app.di

import app.common2.Logger2
import app.media.FileStorage
import app.media.MediaInspector
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.UploadLinkUseCase
import app.offer.creation2.UploadAttachmentUseCase
import app.upload.image.FileUploader
import jm.n_2
import localoffer.LocalOfferAttachmentDao
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments

/**
 * Builds the attachment upload use case behind the UploadAttachments interface.
 */
object UploadAttachmentsFactory : (n_2) -> UploadAttachments {

    /**
     * The two upload services are fetched with the "BACKGROUND" tag, so they resolve only to
     * bindings registered under that tag. The other five lookups pass null and use untagged
     * bindings.
     */
    override fun invoke(container: n_2): UploadAttachments {
        // If the tag is removed from the first two lookups, the untagged binding of the same type
        // is used instead, if one exists.
        return UploadAttachmentUseCase(
            // upload services bound under the "BACKGROUND" tag
            uploadLinkUseCase = container.d().c(om.d_2(om.r_2.d(BackgroundPhotoKey().a()), UploadLinkUseCase::class.java), "BACKGROUND"),
            offerFileUploadContract = container.d().c(om.d_2(om.r_2.d(BackgroundVideoKey().a()), OfferFileUploadContract::class.java), "BACKGROUND"),
            imageUploader = container.d().c(om.d_2(om.r_2.d(AttachmentListKey().a()), FileUploader::class.java), null),
            melteToDao = container.d().c(om.d_2(om.r_2.d(AttachmentUrlKey().a()), LocalOfferAttachmentDao::class.java), null),
            logger2 = container.d().c(om.d_2(om.r_2.d(AttachmentStatusKey().a()), Logger2.LoggerFactory::class.java), null),
            infoFileStorage = container.d().c(om.d_2(om.r_2.d(AttachmentSizeKey().a()), FileStorage::class.java), null),
            mediaInspector = container.d().c(om.d_2(om.r_2.d(AttachmentTypeKey().a()), MediaInspector::class.java), null)
        )
    }

    /**
     * Key for the tagged UploadLinkUseCase lookup.
     */
    class BackgroundPhotoKey: om.o_2<UploadLinkUseCase>()

    /**
     * Key for the tagged OfferFileUploadContract lookup.
     */
    class BackgroundVideoKey: om.o_2<OfferFileUploadContract>()

    /**
     * Key for the file uploader lookup.
     */
    class AttachmentListKey: om.o_2<FileUploader>()

    /**
     * Key for the local attachment DAO lookup.
     */
    class AttachmentUrlKey: om.o_2<LocalOfferAttachmentDao>()

    /**
     * Key for the logger factory lookup.
     */
    class AttachmentStatusKey: om.o_2<Logger2.LoggerFactory>()

    /**
     * Key for the file storage lookup.
     */
    class AttachmentSizeKey: om.o_2<FileStorage>()

    /**
     * Key for the media inspector lookup.
     */
    class AttachmentTypeKey: om.o_2<MediaInspector>()
}
