/*
 * Declares storage that can be wiped, where clear may throw IOException.
 */
package app.base

import java.io.IOException

interface ClearableStorage {
    @Throws(IOException::class)
    fun clear()
}
