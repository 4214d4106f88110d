/*
 * Presenter keeping a checkbox flag in the base presenter's store, seeded with isCheckedInitial
 * and flipped by toggle.
 */
package app.offer.form

import app.ui.base.BasePresenter

class CheckboxPresenter(deps: BasePresenter.Dependencies,
                        isCheckedInitial: Boolean,
                        private val onChangeCallback: (Boolean) -> Unit)
    : BasePresenter<CheckableView, PresenterRouter, CheckboxMarker>(deps) {

    private val _checkedState = object : CheckableView {
        override var isChecked: Boolean by store(
            { it::isChecked },
            initial = isCheckedInitial
        )
    }

    val viewState: CheckableView get() = _checkedState

    /**
     * The callback gets the new value before it is stored, so viewState.isChecked still reads the
     * old value inside the callback.
     */
    fun toggle() {
        val checked = !viewState.isChecked
        onChangeCallback(checked)
        viewState.isChecked = checked
    }
}
