/*
 * PlayerView subclass that sends touch and trackball events to a GestureDetector, so a confirmed
 * single tap shows the controller if it is hidden and hides it if it is shown.
 */
package player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.google.android.exoplayer2.ui.PlayerView

/**
 * Плеер, который переключает своё состояние по одиночному нажатию.
 */
class TapToggleVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayerView(context, attrs, defStyleAttr) {

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Without consuming ACTION_DOWN, onTouchEvent returns false and the view gets no further
        // events, so no tap could be confirmed.
        override fun onDown(e: MotionEvent): Boolean {
            // Обязательно true, иначе onSingleTapConfirmed может не вызваться
            return true
        }

        // onSingleTapConfirmed fires only once a double tap is ruled out, so the toggle runs after
        // a short delay.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (isControllerVisible) hideController() else showController()
            return true
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Возвращаем результат нашего detector.
        return gestureDetector.onTouchEvent(event)
    }

    override fun onTrackballEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    @Deprecated("Deprecated in Java")
    fun getAdOverlayViews(): Array<View> {
        // Gives the views of adOverlayInfos as an array, in the same order.
        return adOverlayInfos.map { it.view }.toTypedArray()
    }
}
