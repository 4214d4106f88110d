package app.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// Расширения для работы с [Context].

/**
 * Переводит dp в px, соотношение зависит от [DisplayMetrics.density] текущего контекста.
 *
 * @param value Значение в dp
 *
 * @return Значение в px
 */
fun Context.dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * Отправляет локальный broadcast с [intent] в виде аргумента.
 */
fun Context.sendLocalBroadcast(intent: Intent) {
    // Delivered only inside this app's process, not system-wide.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Показывает клавиатуру для ввода на устройстве в окне,
 * пытается получить [InputMethodManager]
 * @param view for apps to specify that
 * they avoid showing the input method window if the view is not currently focused
 *
 * @param flags Provides additional operating flags. Currently may be 0 or have the
 * flag 1 set, which marks the request to show the input method as implicit.
 */
fun Context.showKeyboard(view: View, flags: Int = 1) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
        view,
        flags
    )
}
