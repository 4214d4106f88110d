/*
 * Shows a confirmation dialog with a message, a positive button and an optional cancel button, and
 * reports clicks to the parent fragment or, when there is none, to the activity. newInstance puts
 * the message, button text and flag in the fragment arguments. onCreate reads them back,
 * preferring saved state, and onSaveInstanceState writes the same keys so they survive recreation.
 * The optional params are kept only in the arguments and are passed back unchanged on confirm. The
 * listener exists only between onAttach and onDetach.
 */
package app.cancellation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import app.util.emptyString
import com.google.android.material.button.MaterialButton
import java.io.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.ui.base.view.utils.withArguments

/**
 * Диалог подтверждения действий юзера
 */
class ConfirmationDialogFragment: AppCompatDialogFragment() {

    companion object {
        private const val ARG_MESSAGE = "argMessage"
        private const val ARG_POSITIVE_BUTTON_TEXT = "argPositiveButtonText"
        private const val ARG_SHOW_CANCEL_BUTTON = "argShowCancelButton"
        private const val ARG_PARAMS = "argParams"

        /**
         * @param showCancelButton - показывать кнопку отмены
         * @param params - параметры, которые будут переданы обратно в метод onConfirm(), optional
         */
        fun newInstance(message: String, positiveText: String, params: Serializable? = null, showCancelButton: Boolean = true):
                ConfirmationDialogFragment {
            return ConfirmationDialogFragment().withArguments {
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE_BUTTON_TEXT, positiveText)
                putBoolean(ARG_SHOW_CANCEL_BUTTON, showCancelButton)
                // When params is null the key is not written, so onConfirm receives null.
                params?.let {
                    putSerializable(ARG_PARAMS, params)
                }
            }
        }
    }

    //region Callback

    interface ConfirmationDialogListener {

        /**
         * Был нажат положительный ответ, продолжить действия
         */
        fun onConfirm(dialog: AppCompatDialogFragment, params: Serializable?)

        /**
         * Отказ от начатого действия
         *
         * Дефолтное поведение - вызвать [AppCompatDialogFragment.dismiss]
         */
        fun onCancel(dialog: AppCompatDialogFragment) {
            // Implementers that override onCancel must dismiss the dialog themselves.
            dialog.dismiss()
        }
    }

    //endregion

    //region Input

    private var listener: ConfirmationDialogListener? = null

    /**
     * Assigned only in onCreate, which returns early when there is neither saved state nor
     * arguments; reading them after that throws UninitializedPropertyAccessException, so the
     * dialog should be built through newInstance.
     */
    private lateinit var message: String
    private lateinit var positiveButtonText: String
    private var showCancelButton: Boolean = true

    //endregion

    //region Handlers

    private fun onCancelClick(view: View) {
        listener?.onCancel(this)
    }

    private fun onConfirmClick(view: View) {
        // Params come from the arguments, which the framework keeps across recreation, so they are
        // not copied into the saved state.
        listener?.onConfirm(this, arguments?.getSerializable(ARG_PARAMS))
    }

    //endregion

    //region Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // слушатель - родительский фрагмент, а если его нет - активити
        listener = (parentFragment ?: activity) as ConfirmationDialogListener?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments: Bundle
        when {
            // Saved state comes first because onSaveInstanceState stores the current values under
            // the same keys as the arguments.
            savedInstanceState != null -> arguments = savedInstanceState
            getArguments() != null -> arguments = getArguments()!!
            else -> return
        }

        message = arguments.getString(ARG_MESSAGE, emptyString())
        // The default button text applies only when the key is absent from the bundle.
        positiveButtonText = arguments.getString(ARG_POSITIVE_BUTTON_TEXT, getString(R.string.res_continue))
        showCancelButton = arguments.getBoolean(ARG_SHOW_CANCEL_BUTTON, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_fragment_confirmation, container, false)

    override fun onDestroyView() {
        dialog?.run {
            if (retainInstance) setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so that clicks arriving after detach do nothing and the old host is no longer
        // referenced.
        listener = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_MESSAGE, message)
        outState.putString(ARG_POSITIVE_BUTTON_TEXT, positiveButtonText)
        outState.putBoolean(ARG_SHOW_CANCEL_BUTTON, showCancelButton)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvDialogMessage).apply {
            setText(message)
        }

        view.findViewById<MaterialButton>(R.id.btnCancelDialog).apply {
            // A hidden cancel button still has its click handler attached.
            isVisible = showCancelButton
            setOnClickListener(::onCancelClick)
        }

        view.findViewById<MaterialButton>(R.id.btnConfirmDialog).apply {
            setText(positiveButtonText)
            setOnClickListener(::onConfirmClick)
        }
    }

    //endregion
}
