/*
 * Declares a contract for reading styled attribute values by styleable index. Each lookup is left
 * to subclasses, which share one check for placeholder resource ids. Subclasses call
 * isKnownResource to spot ids in knownAttrIds and treat them as holding no value, and recycle ends
 * use of the source.
 */
package app.attrs

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.StyleableRes
import res.NullAnim
import res.NullBool
import res.NullColor
import res.NullDimen
import res.NullDrawable
import res.NullInteger

abstract class AttributeSource {
    companion object {
        // Resource ids that mark an attribute as having no value.
        private val knownAttrIds = setOf(
            NullAnim.id,
            NullBool.id,
            NullColor.id,
            NullDimen.id,
            NullDrawable.id,
            NullInteger.id,
        )
    }

    /**
     * This is a set lookup, so its cost does not grow with the number of marker ids; each subclass
     * decides what no value means for each type.
     */
    protected fun isKnownResource(resId: Int): Boolean {
        return resId in AttributeSource.knownAttrIds
    }

    abstract fun getBoolean(@StyleableRes index: Int): Boolean
    abstract fun getColorStateList(@StyleableRes index: Int): ColorStateList?
    abstract fun getDimensionPixelSize(@StyleableRes index: Int): Int
    abstract fun getDrawable(@StyleableRes index: Int): Drawable?
    abstract fun getFloat(@StyleableRes index: Int): Float
    abstract fun getTypeface(@StyleableRes index: Int): Typeface?
    abstract fun getInt(@StyleableRes index: Int): Int
    abstract fun getLayoutDimension(@StyleableRes index: Int): Int
    abstract fun getResourceId(@StyleableRes index: Int): Int
    abstract fun getText(@StyleableRes index: Int): CharSequence?
    abstract fun hasValue(@StyleableRes index: Int): Boolean
    abstract fun recycle()
}
