/*
 * Converts dp to pixels by multiplying by display density and truncating: 10dp at density 2.625
 * gives 26.
 */
package app.util

import android.content.Context
import android.content.res.Resources

public fun Context.dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

public fun Int.dpToPxDefault(): Int =
        (this * Resources.getSystem().displayMetrics.density).toInt()
