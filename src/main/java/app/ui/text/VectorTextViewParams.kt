/*
 * Holds optional settings for a text view's drawables on all four sides, given as resource ids or
 * as Drawable objects, plus padding, icon size, tint and size resources. Every field defaults to
 * null. Only the eight drawable fields are mutable.
 */
package app.ui.text

import android.graphics.drawable.Drawable

data class VectorTextViewParams(
    var drawableLeftRes: Int? = null,
    var drawableRightRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableLeft: Drawable? = null,
    var drawableRight: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    val compoundDrawablePadding: Int? = null,
    val iconSize: Int? = null,
    val compoundDrawablePaddingRes: Int? = null,
    val tintColorRes: Int? = null,
    val widthRes: Int? = null,
    val heightRes: Int? = null,
    val squareSizeRes: Int? = null,
)
