/*
 * Keeps an input field's latest text in presenter state and reports every edit through the change
 * callback. On each start, any stored non-null text is pushed back to the view.
 */
package app.offer.form

import app.ui.base.BasePresenter

class TextInputPresenter(
        deps: BasePresenter.Dependencies,
        initialText: String?,
        private val onChangeCallback: (String) -> Unit
) : BasePresenter<TextInputViewState, TextInputView, TextInputEvents>(deps) {

    class EmptyTextState : TextInputViewState

    private var text by store(initial = initialText)
    private val viewState = EmptyTextState()

    fun updateText(value: String) {
        text = value
        onChangeCallback(value)
    }

    override fun onStarted() {
        super.onStarted()
        text?.let { getRespondState()?.setText(it) }
    }
}
