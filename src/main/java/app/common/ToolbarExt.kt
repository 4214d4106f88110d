/*
 * Finds the toolbar's navigation button by giving it a content description and searching child
 * views for that text. If the button had no description before, it is cleared again afterwards.
 * The result is null when nothing matches.
 */
package app.common

import android.view.View
import androidx.appcompat.widget.Toolbar

fun Toolbar.navigationIconView(): View? {
    val hasExistingDescription = this.navigationContentDescription?.isNotEmpty() == true
    val tempDescription: CharSequence = if (hasExistingDescription) {
        this.navigationContentDescription ?: "navigationIcon"
    } else "navigationIcon"
    this.navigationContentDescription = tempDescription

    val children = arrayListOf<View>()
    findViewsWithText(children, tempDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)

    if (!hasExistingDescription) {
        this.navigationContentDescription = null
    }

    return children.firstOrNull()
}
