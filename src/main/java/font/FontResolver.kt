/*
 * Wraps ResourcesCompat.getFont so callers can load a font resource by its id.
 */
package font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads font resources by id. */
object FontResolver {
    fun resolveFont(context: Context, @FontRes resId: Int): Typeface? = ResourcesCompat.getFont(context, resId)
}
