/*
 * Shows a single labelled checkbox that sends clicks to CheckboxPresenter and mirrors the
 * presenter-driven isChecked value back into the widget. The binding exists from onViewInitialized
 * until onDestroyView. Value changes reach the widget only as posts to the main-looper handler
 * through postIfResumed. The callbacks and actions it exposes are empty no-op objects.
 */
package checkbox

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.binding.CheckboxRowBinding
import app.common.postIfResumed
import ui.mvp.ViewController.Companion as ObservableDelegate
import app.offer.form.CheckableView
import app.offer.form.CheckboxMarker as CheckboxActions
import app.offer.form.PresenterRouter as CheckboxCallbacks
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
    override val presenter: CheckboxPresenter,
    private val name: String,
    private val horizontalPadding: Int
) : BaseViewModelFragment<
        CheckableView,
        CheckboxCallbacks,
        CheckboxActions,
        CheckboxPresenter,
        >(deps) {

    /**
     * Cleared in onDestroyView so that the fragment keeps no view reference after its view is
     * gone.
     */
    private var binding: CheckboxRowBinding? = null

    private val noOpCallbacks: CheckboxCallbacks = NoOpCallbacks()
    private val noOpActions: CheckboxActions = NoOpActions()
    private val layoutRes: Int = R.layout.view_checkbox_component
    private val handler = Handler(Looper.getMainLooper())
    private val checkableView: CheckableView = CheckedProperty()

    override fun getViewMethods(): CheckboxCallbacks {
        return noOpCallbacks
    }

    class NoOpCallbacks : CheckboxCallbacks {
    }

    fun presenter(): CheckboxPresenter {
        return presenter
    }

    override fun onStop(): CheckboxActions {
        return noOpActions
    }

    class NoOpActions : CheckboxActions {
    }

    override fun layoutResId(): Int {
        return layoutRes
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getViewState(): CheckableView {
        return checkableView
    }

    override fun onViewInitialized() {
        // Присоединяем сгенерированный байндинг
        val binding = CheckboxRowBinding.bind(view!!)
        this.binding = binding

        with(binding) {
            // Назначаем обработчик клика
            checkbox.setText(this@CheckBoxComponent.name)
            checkbox.setOnClickListener(::onCheckClick)
            with(root) {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Only the left margin comes from horizontalPadding, and the other margins
                    // keep their layout values.
                    setMargins(this@CheckBoxComponent.horizontalPadding, topMargin, rightMargin, bottomMargin)
                }
            }
        }
    }

    private fun onCheckClick(view: View) {
        // A click does not set the checkbox state itself, and only asks the presenter to toggle.
        presenter().toggle()
    }

    /**
     * getViewState returns this instance, so every isChecked assignment runs the observer below
     * instead of touching the widget directly.
     */
    private inner class CheckedProperty: CheckableView {
        // Новое значение передается чек-боксу через handler главного потока
        override var isChecked: Boolean by ObservableDelegate.observable { newValue ->
            handler.postIfResumed(fragment) {
                binding!!.checkbox.isChecked = newValue
            }
        }
    }
}
