/*
 * Keeps the files attached to an offer in a private directory named by the offer's UUID, under
 * FILE_CREATION in the app's files dir. getFileUri copies a content uri into that directory once
 * and then reuses the copy. saveFileName deletes such a copy by the same derived name. deleteFiles
 * removes the whole directory, and getTempUri hands out a FileProvider uri for a new file there.
 */
package data.offer

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.offer.creation.OfferFileStore
import files.FileStorage
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID

class OfferFileStorage(
    private val context: Context
) : OfferFileStore {


    override fun getTempUri(offerId: UUID): Uri {
        // The file is only named here, not created, and two calls in the same millisecond for one
        // offer get the same name.
        val timestamp = System.currentTimeMillis().toString()
        val file = File(
            getOfferDirectory(offerId),
            timestamp
        )
        return getUriForFile(file)

    }

    override fun deleteFiles(uuid: UUID) {
        getOfferDirectory(uuid).deleteRecursively()
    }

    // Removes the local copy that belongs to the given uri, if there is one
    override fun saveFileName(uuid: UUID, s: String) {
        val dir = getOfferDirectory(uuid)
        val name = fileStorage.nameFor(Uri.parse(s))
        val file = File(dir, name)
        if (file.exists()) {
            file.delete()
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getFileUri(offerId: UUID, uri: String): Uri? {
        val parsedUri = Uri.parse(uri)
        val fileName = fileStorage.nameFor(parsedUri)
        val file = File(getOfferDirectory(offerId), fileName)
        return if (file.exists()) {
            Uri.fromFile(file)
        } else {
            // Copy the content into the offer directory
            var error = false
            // openFileDescriptor throws FileNotFoundException when the uri can't be opened, and a
            // null descriptor sets error instead of copying.
            context.contentResolver.openFileDescriptor(parsedUri, "r").use {
                val fs = FileInputStream(it?.fileDescriptor ?: run {
                    error = true
                    return@use
                })
                fs.use { input ->
                    FileOutputStream(file).use { fos ->
                        input.copyTo(fos)
                    }
                }
            }
            // A null descriptor gives null, while a finished copy gives a file uri that later
            // calls find through file.exists().
            if (error) {
                null
            } else Uri.fromFile(file)
        }
    }

    private fun getUriForFile(file: File): Uri {
        // FileProvider accepts the file only if this authority matches a provider declared in the
        // manifest whose paths cover the files dir.
        return FileProvider.getUriForFile(
            context,
            "mx.youfix.client",
            file

        )
    }

    /**
     * Creating both levels here makes every public method work on a fresh install, and deleteFiles
     * may create the directory just before removing it.
     */
    private fun getOfferDirectory(offerId: UUID): File {
        val filesDir = File(context.filesDir, "FILE_CREATION")
        if (!filesDir.exists()) {
            filesDir.mkdir()
        }
        val offerDir = File(filesDir, offerId.toString())
        if (!offerDir.exists()) {
            offerDir.mkdir()
        }
        return offerDir
    }

    private val fileStorage: FileStorage by lazy { FileStorage(context) }

    private companion object
}
