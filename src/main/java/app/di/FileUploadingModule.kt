/*
 * Wires up the Kodein bindings for file and image uploading: app storage, media inspection, image
 * processing, S3 upload, photo and document picking, text recognition and image validation.
 * FileStorage and MediaInspector are singletons shared by the photo builder, the uploader and the
 * files factory. Provider bindings build a new object on each request.
 */
package app.di

import android.content.Context
import app.api.request.ApiUseCase
import app.download.AndroidDownloadsFileSystem
import app.media.FileStorage
import app.media.MediaInspector
import app.media2.AppFileStore
import app.media2.MediaInfoResolver
import app.photoupload.PhotoUploadComponent
import app.textscan.TextRecognizer
import app.ui.base.BasePresenter
import app.ui.image.JpegCompressor
import app.upload.UploadFilesView
import app.upload.image.ImageProcessor
import app.upload.image.ImageResizer
import app.upload.image.ImageValidator
import app.upload.image.TextRecogniser
import app.upload.image.ValidateImageUseCase
import app.upload.image.FileUploader
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.domain.uploadFiles.UploadFileToS3
import app.avatar.effects.UploadFileLinkLoader
import app.avatar.effects.UploadFileLinkSource

/**
 * The lazy delegate builds the module only once, on first access.
 */
val fileUploadingModule by lazy {
    DI.Module("youFixFileUploadingModule") {
        // The app's files: cache, temporary and shared through the file provider.
        bindSingleton<FileStorage> { AppFileStore(instance()) }
        bindSingleton<MediaInspector> { MediaInfoResolver(instance()) }
        // The device's Downloads, where the PDF viewer saves its file.
        bindProvider { AndroidDownloadsFileSystem(instance<Context>()) }
        // The dispatchers are positional, so their order must match the factory's constructor
        // parameters.
        bindSingleton<ImageProcessor.Factory> {
            ImageProcessor.Factory(
                instance(),
                Dispatchers.IO,
                Dispatchers.Default,
                instance(),
            )
        }

        // The "S3" tag keeps these dependencies apart from any untagged ApiUseCase.Dependencies.
        // Its first argument is resolved under the same tag, so a binding tagged "S3" must exist
        // in the container.
        bindSingleton<ApiUseCase.Dependencies>(tag = "S3") {
            ApiUseCase.Dependencies(
                instance(tag = "S3"),
                instance(),
            )
        }

        // Each request builds a new UploadFileToS3, so no uploader instance is shared between
        // callers.
        bindProvider<FileUploader> {
            UploadFileToS3(
                instance<ApiUseCase.Dependencies>(tag = "S3"),
                instance(),
                instance<MediaInspector>(),
            )
        }
        // Resolution goes through the UploadFileLinkLoader binding, so that type must be bound or
        // this lookup fails at runtime.
        bindProvider<UploadFileLinkSource> { instance<UploadFileLinkLoader>() }

        // Each request gets a new JpegCompressor.
        bindProvider<ImageResizer> {
            JpegCompressor()
        }

        // Photo upload
        bindSingleton<PhotoUploadComponent.PhotoUploadComponentBuilder> {
            // 10485760 bytes is 10 × 1024 × 1024.
            PhotoUploadComponent.PhotoUploadComponentBuilder(
                fs = instance<FileStorage>(),
                fileInfoDetector = instance<MediaInspector>(),
                workContext = Dispatchers.Default,
                presenterDependencies = instance<BasePresenter.Dependencies>(),
                maxAllowedFileSizeInBytes = 10485760L, // 10 MB
            )
        }

        // Files upload
        bindSingleton<UploadFilesView.UploadFilesFactory> {
            // Only these PDF, Excel, PowerPoint and Word MIME types are passed as accepted.
            // Supporting another format means adding its MIME string to this list.
            UploadFilesView.UploadFilesFactory(
                instance<BasePresenter.Dependencies>(),
                listOf(
                    "application/pdf",           // PDF
                    "application/vnd.ms-excel",  // xls
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",  // xlsx
                    "application/vnd.ms-powerpoint", // ppt
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation", // pptx
                    "application/msword",        // doc
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document" // docx
                ),
                instance<MediaInspector>()
            )
        }

        // Each request builds a new TextRecognizer from the application Context.
        bindProvider<TextRecogniser> {
            TextRecognizer(
                instance<Context>(),
                instance()
            )
        }

        // The recogniser comes from the provider above, so each validator gets its own
        // TextRecognizer.
        bindProvider<ImageValidator> {
            ValidateImageUseCase(
                instance<TextRecogniser>(),
                instance()
            )
        }
    }
}
