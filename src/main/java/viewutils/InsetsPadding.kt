package viewutils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps the last of [views] (the screen's bottom button) above the navigation bar: the bar's height is
 * added to that view's own bottom padding whenever this view receives window insets.
 */
fun View.applyBottomInsetsPadding(vararg views: View) {
    val bottomView = views.lastOrNull() ?: return
    val initial = bottomView.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        bottomView.updatePadding(bottom = initial + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
}
