package ru.syneren.youfix.ui.base.view

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import kotlin.math.max
import kotlin.math.min

/**
 * The behavior that moves bottom button up synchronous like it has translation
 * when its parent moves up synchronous. This achives with expanding button
 * height. It uses overScroll area in parent to synchronize with its child.
 */
class ButtonAtBottomBehavior : CoordinatorLayout.Behavior<View>() {

    // The button which behavior applies to
    private var button: View? = null
    // offset from bottom which shoul be added to button height
    private var bottomOffset: Int = 0

    /**
     * Shrinks the button by a negative dy, clamped at 0 so the height never goes negative. A
     * button already at height 0 is left alone.
     */
    private fun adjustHeight(dy: Int) {
        if (button!!.height > 0) {
            // Adjust height
            button!!.layoutParams = button!!.layoutParams.apply {
                height = max(button!!.height + dy, 0)
            }
        }
    }

    /**
     * Grows the button by a positive dy, capped at maxHeight. Example: height 40, dy 30, maxHeight
     * 56 gives 56.
     */
    private fun expandHeight(dy: Int, maxHeight: Int) {
        if (button!!.height < maxHeight) {
            button!!.layoutParams = button!!.layoutParams.apply {
                height =  min(button!!.height + dy, maxHeight)
            }
        }
    }

    private fun isNotScrollable(view: View): Boolean = !view.canScrollVertically(1)

    private fun collapseButton() {
        if (button!!.height != 0) {
            button!!.layoutParams = button!!.layoutParams.apply {
                height = 0
            }
        }
    }

    private fun handleScroll(dependency: View, dy: Int, maxHeight: Int) {
        with(dependency) {
            when {
                // Scrolling up (dy < 0) shrinks the button whether or not the target can still
                // scroll.
                dy < 0 -> adjustHeight(dy)
                // The button grows only once the target has reached its bottom, so it takes up the
                // overscroll.
                dy > 0 && isNotScrollable(this) -> expandHeight(dy, maxHeight)
            }
        }
    }

    /**
     * The button field is assigned from the child here, so the button!! accesses in the helpers
     * depend on it being set before a scroll reaches them.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        button = child
        // Overlap means the target's bottom lies below the child's top minus its bottom margin. A
        // child without margin params counts its margin as 0.
        val isOverlapWithChild = target.bottom > child.top - ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        if (isOverlapWithChild) {
            // Maximum height is bottomOffset + child height + bottom margin. Example: 0 + 48 + 8
            // gives 56.
            handleScroll(target, dy, bottomOffset +
                    child.height +
                   ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            )
        } else {
            // With no overlap the button is collapsed to 0. The check avoids a relayout when it is
            // already 0.
            collapseButton()
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Only a purely vertical nested scroll is accepted; a mask that also contains the
        // horizontal axis is rejected.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
