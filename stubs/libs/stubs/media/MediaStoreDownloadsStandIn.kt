// Stand-in for the device's media provider (MediaStore, authority "media"), a system service that Robolectric
// does not have: its Downloads collection only. A row inserted there names a file of its display name in the
// public Downloads directory, which openFile opens in the mode asked; an update changes the row's columns (the
// pending flag) and a query reads the rows back. Not declared by the app: the tests and the launcher register it.
package stubs.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class MediaStoreDownloadsStandIn : ContentProvider() {
    private val rows = ConcurrentHashMap<Long, ContentValues>()
    private val ids = AtomicLong()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaStore.Downloads.DISPLAY_NAME) ?: return null
        val id = ids.incrementAndGet()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)
        rows[id] = ContentValues(values).apply { put(MediaStore.Downloads._ID, id); put(MediaStore.Downloads.DATA, file.path) }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(row(uri)?.getAsString(MediaStore.Downloads.DATA) ?: throw FileNotFoundException("$uri"))
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        row(uri)?.let { row -> values?.let(row::putAll); 1 } ?: 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.DISPLAY_NAME, MediaStore.Downloads.MIME_TYPE,
            MediaStore.Downloads.SIZE, MediaStore.Downloads.IS_PENDING, MediaStore.Downloads.DATA)
        val found = if (row(uri) != null) listOf(row(uri)!!) else rows.values.sortedBy { it.getAsLong(MediaStore.Downloads._ID) }
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        rows.remove(ContentUris.parseId(uri))?.let { File(it.getAsString(MediaStore.Downloads.DATA)).delete(); 1 } ?: 0

    override fun getType(uri: Uri): String? = row(uri)?.getAsString(MediaStore.Downloads.MIME_TYPE)

    private fun row(uri: Uri): ContentValues? = uri.lastPathSegment?.toLongOrNull()?.let(rows::get)
}
