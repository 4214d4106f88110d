package app.common

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import app.ui.widgets.AppBarStateListener
import app.ui.widgets.AppBarStateListener.AppBarState
import com.google.android.material.appbar.AppBarLayout
import mx.youfix.client.R

// Набор утилит и расширений для работы с Toolbar

/**
 * Меняет иконку навигации и фон [toolbar] при смене состояния [appBarLayout].
 */
fun bindToolbarCollapseIcon(
    appBarLayout: AppBarLayout,
    owner: Lifecycle,
    toolbar: Toolbar,
    onStateChange: (AppBarState) -> Unit,
) {
    // Swaps the navigation icon and background: a dark arrow on white when collapsed, a white
    // arrow on a gradient otherwise.
    appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
            // Если жизненный цикл не в состоянии RESUMED, то не будем даже пытаться
            // менять состояние стрелки назад.
            if (!owner.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            // Used as an expression, so the when must cover every state.
            @Suppress("UNUSED_VARIABLE") val exhaustive = when (state) {
                AppBarState.COLLAPSED -> {
                    toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
                    toolbar.setBackgroundResource(android.R.color.white)
                    // The callback is invoked only when the lifecycle is resumed, the same as the
                    // toolbar update.
                    onStateChange(state)
                }
                else -> {
                    toolbar.setNavigationIcon(R.drawable.ic_back_arrow_white)
                    toolbar.setBackgroundResource(R.drawable.gradient_offer_toolbar_background)
                    onStateChange(state)
                }
            }
        }
    })
}

/**
 * Задает высоту тени (в пикселях) для appBarLayout в зависимости от его состояния:
 * в свернутом состоянии — appBarElevation, иначе 0.
 */
fun bindAppBarElevation(appBarLayout: AppBarLayout, owner: Lifecycle) {
    // The listener is added and never removed, so each call adds another one.
    appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
            // Если жизненный цикл не в состоянии RESUMED, то не будем даже пытаться
            // менять высоту тени.
            if (!owner.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            val elevation = when (state) {
                AppBarState.COLLAPSED -> {
                    val appBarElevation =
                        appBarLayout.resources.getDimensionPixelOffset(R.dimen.appBarElevation)
                    appBarElevation.toFloat()
                }
                else -> 0f
            }
            appBarLayout.elevation = elevation
        }
    })
}
