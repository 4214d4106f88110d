/*
 * Stores an offer's local files under its UUID: URI lookup, file-name saving, temporary URIs and
 * deletion.
 */
package app.offer.creation

import android.net.Uri
import java.io.FileNotFoundException
import java.util.UUID

interface OfferFileStore {
    @Throws(FileNotFoundException::class)
    fun getFileUri(offerId: UUID, uri: String): Uri?
    fun saveFileName(offerId: UUID, fileName: String)
    fun getTempUri(offerId: UUID): Uri
    fun deleteFiles(offerId: UUID)
}
