package views

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar

/**
 * The toolbar's navigation button: the child ImageButton that shows the toolbar's navigation icon;
 * null when the toolbar has none.
 */
fun Toolbar.findNavigationIcon(): View? {
    val icon = navigationIcon ?: return null
    return (0 until childCount).map(::getChildAt).firstOrNull { it is ImageButton && it.drawable === icon }
}
