/*
 * readBytes loads a content URI's full data into memory, closes both the descriptor and the
 * stream, and returns null when no descriptor can be opened. getUriForFile maps a File to a
 * FileProvider content URI under a fixed authority.
 */
package app.common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream

fun ContentResolver.readBytes(uri: Uri): ByteArray? {
    return openFileDescriptor(uri, "r")?.use { descriptor ->
        val fileDescriptor = descriptor.fileDescriptor ?: return null
        FileInputStream(fileDescriptor)
            .use { it.readBytes() }
    }
}

fun File.getUriForFile(context: Context): Uri {
    return FileProvider.getUriForFile(context, "mx.youfix.client", this)
}
