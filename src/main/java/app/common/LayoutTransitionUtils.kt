/*
 * Two helpers that turn all five LayoutTransition types off or back on together.
 */
package app.common

import android.animation.LayoutTransition

// Утилитные методы для работы с [LayoutTransition].

/**
 * Выключает все анимации изменения состояния
 */
fun disableAllTransitions(layoutTransition: LayoutTransition) {
    // Both functions touch the same five types, so disableAllTransitions followed by
    // enableAllTransitions enables each type again.
    layoutTransition.disableTransitionType(LayoutTransition.CHANGING)
    layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
    layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
    layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
    layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
}

/**
 * Включает все анимации изменения состояния
 */
fun enableAllTransitions(layoutTransition: LayoutTransition) {
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING)
    layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
    layoutTransition.enableTransitionType(LayoutTransition.APPEARING)
    layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING)
}
