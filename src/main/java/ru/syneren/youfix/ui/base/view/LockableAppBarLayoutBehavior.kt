package ru.syneren.youfix.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Use this behaviour to enable/disable scrollable for app bar with some condition, depending on screen
 * Применять этот бэкграунд, чтобы в зависимости от ситуации на экране разрешать или запрещать скролиться
 * для тулбара
 */
class LockableAppBarLayoutBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    /**
     * False by default, so the app bar ignores scrolls and drags until setScrollEnabled(true) is
     * called.
     */
    private var scrollEnabled: Boolean = false

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Refusing the nested scroll keeps content scrolling from collapsing or expanding the app
        // bar while locked.
        return scrollEnabled
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Touches are passed to the super behavior only when enabled, so dragging the bar itself
        // is blocked while locked.
        return scrollEnabled && super.onInterceptTouchEvent(parent, child, ev)
    }

    fun setScrollEnabled(value: Boolean) {
        scrollEnabled = value
    }
}
