/*
 * Sets a view's background from a theme attribute resolved to a resource id. clearBackground
 * removes the background by using resource id 0.
 */
package app.common

import android.util.TypedValue
import android.view.View

fun View.setSelectableBackground() {
    applyBackgroundAttr(android.R.attr.selectableItemBackground)
}

private fun View.applyBackgroundAttr(attr: Int) {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    setBackgroundResource(typedValue.resourceId)
}

fun View.clearBackground() {
    setBackgroundResource(0)
}
