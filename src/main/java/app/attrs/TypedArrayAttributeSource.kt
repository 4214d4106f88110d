/*
 * Adapts an Android TypedArray to AttributeSource so callers read attributes through one
 * interface. The reference-typed getters first resolve the raw resource id. If it is a placeholder
 * id they return null, or 0 for getResourceId, and only otherwise read the real value. The
 * primitive getters read directly with fixed defaults, and the context is used only to load font
 * resources.
 */
package app.attrs

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import font.FontResolver

class TypedArrayAttributeSource(
    private val context: Context,
    private val typedArray: TypedArray
) : AttributeSource() {

    /**
     * The default of 0 means inline values and unset indexes give id 0 before the marker check.
     */
    private fun isResourceReference(index: Int): Boolean {
        val resId = typedArray.getResourceId(index, 0)
        return isKnownResource(resId)
    }

    override fun getBoolean(index: Int): Boolean = typedArray.getBoolean(index, false)
    override fun getColorStateList(index: Int): ColorStateList? {
        return if (isResourceReference(index)) null else typedArray.getColorStateList(index)
    }

    /**
     * A missing attribute gives -1 here and in getFloat, getInt and getLayoutDimension, and false
     * in getBoolean, so callers cannot tell -1 apart from unset.
     */
    override fun getDimensionPixelSize(index: Int): Int = typedArray.getDimensionPixelSize(index, -1)
    override fun getDrawable(index: Int): Drawable? {
        return if (isResourceReference(index)) null else typedArray.getDrawable(index)
    }

    override fun getFloat(index: Int): Float = typedArray.getFloat(index, -1f)
    override fun getTypeface(index: Int): Typeface? {
        return if (isResourceReference(index)) {
            null
        } else {
            val resId = typedArray.getResourceId(index, 0)
            // A non-zero id is a font resource loaded through FontResolver; otherwise the string
            // value is taken as a family name and created with style 0.
            if (resId != 0) {
                FontResolver.resolveFont(context, resId)
            } else {
                Typeface.create(typedArray.getString(index), 0)
            }
        }
    }

    override fun getInt(index: Int): Int = typedArray.getInt(index, -1)
    override fun getLayoutDimension(index: Int): Int = typedArray.getLayoutDimension(index, -1)
    override fun getResourceId(index: Int): Int {
        return if (!isResourceReference(index)) typedArray.getResourceId(index, 0) else 0
    }

    override fun getText(index: Int): CharSequence? {
        return if (isResourceReference(index)) null else typedArray.getText(index)
    }

    override fun hasValue(index: Int): Boolean = typedArray.hasValue(index)

    /**
     * The TypedArray must not be read after this call.
     */
    override fun recycle() {
        typedArray.recycle()
    }
}
