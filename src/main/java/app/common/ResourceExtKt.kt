/*
 * Resolves resource colors and drawables. getThemedColor applies the activity's theme, or no theme
 * when the activity is null. getThemedDrawable uses the theme of the context it is called on.
 */
package app.common

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun Resources.getThemedColor(@ColorRes color: Int, activity: ComponentActivity?): Int {
    return ResourcesCompat.getColor(this, color, activity?.theme)
}

fun Context.getThemedDrawable(@DrawableRes drawable: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawable)
}
