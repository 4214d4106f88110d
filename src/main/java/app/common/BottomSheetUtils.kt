package app.common

import com.google.android.material.bottomsheet.BottomSheetBehavior

// Набор утилит и расширений для работы с BottomSheetBehavior

//region Выполнение команд

fun BottomSheetBehavior<*>.expand() {
    // Skips the assignment when already expanded, to avoid a redundant state change.
    if (state != BottomSheetBehavior.STATE_EXPANDED) {
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}

fun BottomSheetBehavior<*>.hide() {
    // Hiding takes effect only when the behavior is hideable.
    if (state != BottomSheetBehavior.STATE_HIDDEN) {
        state = BottomSheetBehavior.STATE_HIDDEN
    }
}

//endregion

//region Создание комплексных проверок

val BottomSheetBehavior<*>?.isExpanded: Boolean
    get() = this?.state == BottomSheetBehavior.STATE_EXPANDED

/**
 * Null behavior gives false.
 */
val BottomSheetBehavior<*>?.isHiddenOrCollapsed: Boolean
    get() = this?.state == BottomSheetBehavior.STATE_HIDDEN ||
            this?.state == BottomSheetBehavior.STATE_COLLAPSED

//endregion
