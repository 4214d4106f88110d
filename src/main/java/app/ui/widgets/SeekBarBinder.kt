package app.ui.widgets

import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.view.ViewCompat

/**
 * Класс, отвечающий за привязку позиции View к ползунку SeekBar.
 */
class SeekBarBinder {

    companion object {

        /**
         * Log tag for progress and thumb position messages.
         */
        const val PROGRESS_TAG = "#YF"
    }

    /**
     * SeekBar, связанный с View.
     */
    private var seekBar: SeekBar? = null

    /**
     * Нижняя граница шкалы SeekBar-а.
     */
    private var minValue = 5

    /**
     * Верхняя граница шкалы SeekBar-а.
     */
    private var maxValue = 50

    /**
     * Связывает SeekBar с View.
     *
     * @param _seekBar SeekBar.
     * @param view     Поставщик View.
     * @param listener Слушатель смены состояния.
     */
    fun bind(_seekBar: SeekBar,
              view: () -> View,
              listener: (Int) -> Unit) {
        // Kept so unbind can detach the listener later.
        seekBar = _seekBar

        // Слушатель получает значение с учётом нижней границы шкалы
        val progressChangeListener = createChangeListener(view) { listener(it + minValue) }
        // Runs once at bind time so the view is placed and the listener told the current value
        // before any user input.
        progressChangeListener.onProgressChanged(_seekBar, _seekBar.progress, true)
        _seekBar.setOnSeekBarChangeListener(progressChangeListener)
    }

    /**
     * Метод разрывает связь между SeekBar и View.
     */
    fun unbind() {
        // Clears the listener so the SeekBar no longer references the view supplier or callback.
        seekBar?.setOnSeekBarChangeListener(null)
        seekBar = null
    }

    /**
     * Метод конфигурирует границы шкалы SeekBar-а.
     *
     * @param value Значение.
     * @param min   Нижняя граница.
     * @param max   Верхняя граница.
     */
    fun updateRange(value: Int, min: Int, max: Int) {
        // Progress counts from zero, so the real value is minValue plus progress; with min 5, max
        // 50, value 20 the bar gets max 45 and progress 15.
        minValue = min
        maxValue = max
        // Max is set before progress so the new progress is not clamped to the old max.
        seekBar?.max = computeRange(minValue, maxValue)
        seekBar?.progress = (value - minValue)
    }

    private fun computeRange(min: Int, max: Int): Int {
        return (max - min)
    }

    /**
     * Создаёт слушателя для SeekBar.
     *
     * @param view     Поставщик View, связанного с SeekBar.
     * @param listener Слушатель смены состояния.
     */
    private fun createChangeListener(
            view: () -> View,
            listener: (Int) -> Unit) =

            ProgressChangeListener(view, listener)

    /**
     * Класс слушателя изменения состояния SeekBar-а.
     *
     * @param getView           Поставщик View, связанного с SeekBar.
     * @param onProgressChanged Слушатель смены состояния.
     */
    private class ProgressChangeListener
    (private val getView: () -> View,
     private val onProgressChanged: (Int) -> Unit)
        :
            SeekBar.OnSeekBarChangeListener {
        /**
         * Метод обратного вызова (callback) при изменении прогресса.
         * После перемещения View вызывается слушатель смены состояния.
         *
         * @param seekBar     SeekBar, чей прогресс изменился.
         * @param progress    Текущий прогресс.
         * @param fromUser    `true`, если событие вызвано пользователем.
         */
        override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean) {
            // Logs the raw progress, before minValue is added.
            Log.i(PROGRESS_TAG, "SeekBar progress = $progress")
            seekBar?.let {
                val getView = this.getView
                val onProgressChanged = this.onProgressChanged

                // Width and padding are only valid after layout; otherwise positioning waits for
                // the next layout pass.
                if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {

                    val availableWidth = it.width - it.paddingLeft - it.paddingRight
                    // Integer math; with width 500, padding 20 each side, progress 15 of 45, the
                    // thumb is at 460*15/45 = 153 px from the padded start.
                    var thumbPosition = availableWidth * it.progress / it.max

                    /*  Here we get the position that seekBar-ы inner thumb have got inside
                *   bounds of himself, but it is not what we need. */

                /* Accounting the padding that seekBar has. Need for proper view binding. */
                    thumbPosition = thumbPosition + it.paddingLeft

                    Log.i(PROGRESS_TAG, "SeekBar thumbPosition = $thumbPosition")

                    val view = getView()

                    /*  Measure the view to get its width */
                    view.measure(0, 0)

                    // Half the measured width, so the view is centred over the thumb rather than
                    // left-aligned to it.
                    val xOffset = view.measuredWidth / 2

                    // Adds the SeekBar's own x because the view's x is in the same parent
                    // coordinates.
                    view.x = it.x + thumbPosition - xOffset

                    onProgressChanged(progress)
                } else {
                    // add on layout change listener and finish on layout change
                    it.addOnLayoutChangeListener(ThumbLayoutListener(it,
                            getView, onProgressChanged, progress))
                }
            }

        }

        /**
         * Метод обратного вызова (callback) при запуске отслеживания касания.
         *
         * @param seekBar SeekBar, состояние которого изменилось.
         *
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        /**
         * Метода обратного вызова (callback) при остановке отслеживания касания.
         *
         * @param seekBar Состояние которого изменилось.
         *
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

        // One-shot listener that repeats the positioning once the SeekBar has been laid out.
        private class ThumbLayoutListener
        (private val seekBar: SeekBar,
         private val getView: () -> View,
         private val onProgressChanged: (Int) -> Unit,
         private val progress: Int)
            : View.OnLayoutChangeListener {

            // Removes itself first so later layout passes do not move the view again.
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)

                val availableWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
                // Reads progress from the SeekBar at layout time, while the callback still gets
                // the progress captured earlier.
                var thumbPosition = availableWidth * seekBar.progress / seekBar.max

            /*  Here we get the position that seekBar-ы inner thumb have got inside
            *   bounds of himself, but it is not what we need. */

            /* Accounting the padding that seekBar has. Need for proper view binding. */
                thumbPosition += seekBar.paddingLeft

                Log.i(PROGRESS_TAG, "SeekBar thumbPosition = $thumbPosition")

                val view = getView()

                /*  Measure the view to get its width */
                view.measure(0, 0)

                val xOffset = view.measuredWidth / 2

                // The same formula as the direct path: SeekBar x, plus thumb offset, minus half
                // the view width.
                view.x = seekBar.x + thumbPosition - xOffset

                onProgressChanged(progress)
            }
        }

    }
}
