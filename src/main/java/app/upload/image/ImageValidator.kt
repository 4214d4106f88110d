package app.upload.image

import android.net.Uri
import java.io.File

/**
 * Checks whether an image can be accepted, from either a file or a uri.
 */
interface ImageValidator {
    sealed class ImageSource {

        class FileImageSource(val file: File) : ImageSource()

        class UriImageSource(val uri: Uri) : ImageSource()
    }

    /**
     * @return `true` if image is ok, `false` means that client should provide
     * another image. */
    suspend operator fun invoke(image: ImageSource): Boolean
}
