/*
 * Keeps files in the app cache directory and resolves every name there; temp files start empty,
 * files are shared as FileProvider content URIs, and content is read back through the content
 * resolver.
 */
package app.media2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.common.readBytes
import app.media.FileStorage
import java.io.File
import java.io.FileNotFoundException

internal class AppFileStore(
    private val context: Context,
) : FileStorage {

    /**
     * The file under the cache directory, whether it exists yet or not (a capture writes it).
     */
    override fun getCacheFile(fileName: String): File {
        return File(context.cacheDir, fileName)
    }

    override fun getTempFile(fileName: String): File {
        // Deletes any file already at this name so the caller gets a path with no leftover
        // content; the delete result is not checked.
        val file = File(context.cacheDir, fileName).also { if (it.exists()) it.delete() }
        return file
    }

    override fun deleteFile(fileName: String) {
        getCacheFile(fileName).delete()
    }

    override fun getUriForFile(file: File): Uri {
        return FileProvider.getUriForFile(context, "com.example.client", file)
    }

    override fun readBytes(uri: Uri): ByteArray {
        // A null result from the resolver read becomes a FileNotFoundException that names the URI.
        return context.contentResolver.readBytes(uri) ?: throw FileNotFoundException("File not found by uri = $uri")
    }
}
