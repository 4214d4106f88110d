/*
 * Builds a FeedbackPhotoUploader.Factory from an ImageProcessor.Factory, an UploadLinkLoader and a
 * FileUploader, all resolved from DirectDI. ImageProcessor is imported under the alias
 * ImageUploadFactory.
 */
package app.di

import app.feedback.FeedbackPhotoUploader
import app.feedback.UploadLinkLoader
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor as ImageUploadFactory
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val storeClientTokenUploadLinkLoaderServiceTokenFeedbackPhotoUploaderFactory: DirectDI.() -> FeedbackPhotoUploader.Factory = {
    FeedbackPhotoUploader.Factory(
        directDI.Instance(d_2(r_2.d(ClientTypeToken().a()), ImageUploadFactory.Factory::class.java), null),
        directDI.Instance(d_2(r_2.d(UploadLinkLoaderTypeToken().a()), UploadLinkLoader::class.java), null),
        directDI.Instance(d_2(r_2.d(ServiceTypeToken().a()), FileUploader::class.java), null)
    )
}

class ClientTypeToken : o_2<ImageUploadFactory.Factory>()
class UploadLinkLoaderTypeToken : o_2<UploadLinkLoader>()
class ServiceTypeToken : o_2<FileUploader>()
