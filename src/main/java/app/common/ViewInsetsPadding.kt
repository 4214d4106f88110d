package app.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import mx.youfix.client.R

// Хелперы для работы с inset'ами на уровне View.

/**
 * Добавляет нижние отступы на целевые view с учетом [WindowInsetsCompat].
 *
 * @receiver Корневой контейнер, к которому прикрепляется слушатель inset'ов.
 * @param paddingView View, на которую добавляется padding с учетом inset'ов клавиатуры.
 * @param marginView View, на которую добавляется margin с учетом inset'ов.
 * @param buttonBottomPadding Ресурс отступа от [marginView] до нижней границы.
 * @param contentBottomPadding Ресурс дополнительного нижнего отступа контента.
 */
fun View.applyBottomInsets(
    paddingView: View,
    marginView: View,
    @DimenRes buttonBottomPadding: Int = R.dimen.button_bottom_padding,
    @DimenRes contentBottomPadding: Int = R.dimen.insets_content_bottom_padding,
) {
    // Resource offsets are read once and captured by the listener, so they are not re-read on
    // every insets change.
    val defaultButtonPadding = resources.getDimensionPixelOffset(buttonBottomPadding)
    val defaultContentPadding = resources.getDimensionPixelOffset(contentBottomPadding)

    // Runs on every insets change and recomputes the paddings from scratch, so repeated calls do
    // not add up.
    val listener = OnApplyInsetsListener { _, insets, _ ->
        val statusBarHeight = insets.navigationBarInsets().bottom
        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.imeInsets().bottom

        // The IME height is written directly as bottom padding, so the content is lifted above the
        // keyboard and the padding returns to zero when it hides.
        paddingView.setPadding(
            paddingView.paddingLeft,
            paddingView.paddingTop,
            paddingView.paddingRight,
            imeHeight,
        )

        // Throws ClassCastException if marginView's parent does not use MarginLayoutParams.
        val layoutParams = (marginView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, defaultButtonPadding + statusBarHeight)
        }
        marginView.layoutParams = layoutParams

        // With the keyboard hidden, the padding depends on marginView's height, which is only
        // valid after the next layout.
        if (!isKeyboardVisible) {
            marginView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed on the first callback so each insets change triggers exactly one
                    // update.
                    view.removeOnLayoutChangeListener(this)
                    this@applyBottomInsets.post(
                        BottomPaddingUpdater(
                            paddingView = paddingView,
                            measuredView = marginView,
                            contentBottomPadding = defaultContentPadding,
                            statusBarHeight = statusBarHeight,
                        )
                    )
                }
            })
        }
    }

    // Posted so the listener is attached after the view is in the hierarchy.
    post { installInsetsListenerDeferred(this, listener) }
}

private fun installInsetsListenerDeferred(root: View, listener: OnApplyInsetsListener) {
    root.installInsetsListener(listener)
}

fun View.installInsetsListener(listener: OnApplyInsetsListener) {
    Insetter.builder().setOnApplyInsetsListener(listener).applyToView(this)
}

/**
 * Возвращает inset'ы в зависимости от состояния клавиатуры.
 *
 * @receiver [WindowInsetsCompat]
 */
fun WindowInsetsCompat.imeInsets() = getInsets(WindowInsetsCompat.Type.ime())

/**
 * Возвращает inset статус бара.
 *
 * @receiver [WindowInsetsCompat]
 */
fun WindowInsetsCompat.statusBarInsets() = getInsets(WindowInsetsCompat.Type.statusBars())

/**
 * Возвращает inset навигации.
 *
 * @receiver [WindowInsetsCompat]
 */
fun WindowInsetsCompat.navigationBarInsets() = getInsets(WindowInsetsCompat.Type.navigationBars())
