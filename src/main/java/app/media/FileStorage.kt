/*
 * Declares file access: reading a Uri's bytes, getting cache and temp files by name, getting a Uri
 * for a File, and deleting by relative path.
 */
package app.media

import android.net.Uri

import java.io.File

interface FileStorage {
    fun readBytes(uri: Uri): ByteArray
    fun getCacheFile(fileName: String): File
    fun getTempFile(fileName: String): File
    fun getUriForFile(file: File): Uri
    fun deleteFile(relativePath: String)
}
