package app.ui.widgets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Абстрактный класс, делающий пустым
 * метод [onSlide].
 */
abstract class BottomSheetSlideListener : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Empty so subclasses only need to handle onStateChanged.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* Ничего не делать */
    }
}
