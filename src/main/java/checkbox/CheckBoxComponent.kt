package checkbox

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.binding.CheckboxRowBinding
import common.postIfResumed
import delegate.ObservableDelegate
import app.offer.form.CheckableView
import form.CheckboxActions
import form.CheckboxCallbacks
import app.offer.form.CheckboxPresenter
import app.listing.BaseViewModelFragment
import mx.youfix.client.R

/**
 * @functional
 * Компонент отображения чек-бокса
 * Name - Текст на чек-боксе
 * */
class CheckBoxComponent(
    deps: BaseViewModelFragment.FragmentDependencies,
    private val presenter: CheckboxPresenter,
    private val name: String,
    private val horizontalPadding: Int
) : BaseViewModelFragment<
        CheckableView,
        CheckboxCallbacks,
        CheckboxActions,
        CheckboxPresenter,
        >(deps) {

    private var binding: CheckboxRowBinding? = null

    private val noOpCallbacks: CheckboxCallbacks = NoOpCallbacks()
    private val noOpActions: CheckboxActions = NoOpActions()
    private val layoutRes: Int = R.layout.view_checkbox_component
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The checked value arrives from the presenter as a property setter, not as a direct view
     * update.
     */
    private val checkableView: CheckableView = CheckedProperty()

    override fun callbacks(): CheckboxCallbacks {
        return noOpCallbacks
    }

    class NoOpCallbacks : CheckboxCallbacks {
    }

    override fun presenter(): CheckboxPresenter {
        return presenter
    }

    override fun actions(): CheckboxActions {
        return noOpActions
    }

    class NoOpActions : CheckboxActions {
    }

    override fun onStarted(): Int {
        return layoutRes
    }

    override fun clearStates() {
        super.clearStates()
        // The binding is dropped with the view so that no stale view reference is held.
        binding = null
    }

    override fun checkableView(): CheckableView {
        return checkableView
    }

    override fun onViewInitialized() {
        // Присоединяем сгенерированный байндинг
        val binding = CheckboxRowBinding.bind(view())
        this.binding = binding

        with(binding) {
            // Назначаем обработчик клика
            checkBox.setText(this@CheckBoxComponent.name)
            // A click only asks the presenter to toggle; the box shows the new state after the
            // presenter sets isChecked.
            checkBox.setOnClickListener(::onCheckClick)
            with(root) {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Only the start margin changes; the other three margins keep their layout
                    // values.
                    setMargins(this@CheckBoxComponent.horizontalPadding, topMargin, rightMargin, bottomMargin)
                }
            }
        }
    }

    private fun onCheckClick(view: View) {
        presenter().toggle()
    }

    private inner class CheckedProperty: CheckableView {
        // Новое значение передается чек-боксу через handler главного потока
        override var isChecked: Boolean by ObservableDelegate.observable { newValue ->
            handler.postIfResumed(fragment()) {
                // The post runs only while the fragment is resumed, and clearStates sets binding
                // to null, so this relies on the binding existing in the resumed state.
                binding!!.checkBox.isChecked = newValue
            }
        }
    }
}
