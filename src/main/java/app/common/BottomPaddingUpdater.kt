/*
 * Runnable that sets the bottom padding of paddingView from the current layout of measuredView,
 * keeping the other three paddings. It reads measuredView.height, so it gives a useful value only
 * when it runs after that view has been laid out.
 */
package app.common

import android.view.View
import android.view.ViewGroup

internal class BottomPaddingUpdater(
    private val paddingView: View,
    private val measuredView: View,
    private val contentBottomPadding: Int,
    private val statusBarHeight: Int,
) : Runnable {
    override fun run() {
        val measuredViewHeight = measuredView.height
        val paddingFromMargin = (measuredView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Example: height 48, margin 16, content 8, bar 24 gives 96 px; layout params without
        // margins add 0.
        val bottomPadding = measuredViewHeight + paddingFromMargin + contentBottomPadding + statusBarHeight
        paddingView.setPadding(
            paddingView.paddingLeft,
            paddingView.paddingTop,
            paddingView.paddingRight,
            bottomPadding,
        )
    }
}
