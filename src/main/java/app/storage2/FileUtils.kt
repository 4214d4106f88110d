/*
 * Creates a directory and any missing parents, and throws IOException only when nothing exists at
 * the path and creation fails.
 */
package app.storage2

import java.io.File
import java.io.IOException

object FileUtils {
    @JvmStatic
    fun createDirectory(directory: File) {
        // The isDirectory check after a failed mkdirs accepts a directory made at the same time
        // elsewhere.
        if (!directory.exists() && !directory.mkdirs() && !directory.isDirectory) {
            throw IOException("Could not create directory at $directory")
        }
    }
}
