/*
 * Writes a download into the public Downloads area through a caller-supplied function that fills
 * an OutputStream. Below Android Q it writes a FileOutputStream directly on a free name in the
 * Downloads directory. On Q and later it inserts a pending MediaStore Downloads entry, lets the
 * caller fill it, then clears the pending flag. Both paths pick the name with uniqueFileName.
 */
package app.download

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import app.util.emptyString
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

internal class AndroidDownloadsFileSystem(private val context: Context) {

    private fun File.ensureDirectory() {
        if (!exists()) mkdir()
    }

    private fun downloadsDirectory() = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS
    )

    private fun downloadPath(fileName: String) = "${downloadsDirectory().path}${File.separatorChar}$fileName"

    /**
     * consume must write the whole file before it returns, because use closes the stream right
     * after.
     */
    internal suspend fun useFileStream(request: DownloadRequest,
                                       consume: suspend (stream: OutputStream) -> Unit) {
        val fileData = request
        val fillStreamAsync = consume
        if (!isScopedStorageSupported()) {
            val finalFile = fileData.copy(
                fileName = uniqueFileName(downloadsDirectory(), fileData.fileName)
            )
            downloadsDirectory().ensureDirectory()
            FileOutputStream(File(downloadPath(finalFile.fileName))).use {
                fillStreamAsync(it)
            }
        } else {
            // The free name is still checked against the Downloads directory File here, even
            // though MediaStore creates the entry.
            val finalFile = fileData.copy(
                fileName = uniqueFileName(downloadsDirectory(), fileData.fileName)
            )
            val resolver = context.contentResolver
            val cv = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, finalFile.fileName)
                put(MediaStore.Downloads.MIME_TYPE, finalFile.mimeType)
                put(MediaStore.Downloads.SIZE, finalFile.totalBytes)
                // The entry is inserted with IS_PENDING set to 1 and switched to 0 only after the
                // stream is closed.
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val dstUri = resolver.insert(collection, cv)
                ?: throw IOException("Failed to register download with content resolver")
            resolver.openFileDescriptor(dstUri, "w")!!
                .let { ParcelFileDescriptor.AutoCloseOutputStream(it) }
                .use { fillStreamAsync(it) }
            // Clearing first makes the update change only IS_PENDING and leave the name, type and
            // size as inserted.
            cv.clear()
            cv.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(dstUri, cv, null, null)
        }
    }

    companion object {
        /** Scoped storage needs no permission to add a download; older systems ask for it. */
        fun hasPermission(): Boolean = isScopedStorageSupported()

        fun isScopedStorageSupported(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        // Appends "(n)" before the extension until no file with that name exists in the directory
        fun uniqueFileName(directory: File, fileName: String): String {
            // For "report.pdf" the extension is ".pdf". For "readme" substringAfterLast returns
            // the whole name, so ".readme" equals ".$fileName" and the extension becomes empty.
            var extension = ".${fileName.substringAfterLast(".")}"
            if(extension == ".$fileName") extension = emptyString()
            // replace removes every occurrence of the extension text, not only the trailing one.
            var finalName = fileName.replace(extension, emptyString())
            var file = File(directory, fileName)
            var count = 1
            // If "report.pdf" exists, this tries "report(1).pdf", then "report(2).pdf", until one
            // is free. A name that is not yet taken is returned unchanged.
            while(file.exists()) {
                file = File(directory, finalName + "(${count})" + extension)
                count++
            }
            finalName = file.name
            return finalName
        }
    }
}
