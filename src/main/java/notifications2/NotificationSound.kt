/*
 * Wraps a notification sound URI, built from a raw resource in the app's own package.
 */
package notifications2

import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes

class NotificationSound(
    val uri: Uri
) {
    companion object {
        fun createFromResource(context: Context, @RawRes res: Int): NotificationSound {
            val uri = Uri.parse("android.resource://${context.packageName}/$res")
            return NotificationSound(uri)
        }
    }

    /**
     * Equality depends only on the URI, so sounds built from the same resource compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSound) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "Sound(uri=$uri)"
    }
}
