package app.ui.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that reads its arguments when created and reports to its host: the parent
 * fragment, or else the activity, that showed it and implements TListener.
 */
abstract class BaseBottomSheetFragment<TListener> : BottomSheetDialogFragment() {

    protected val listener: TListener
        get() = requireListener()

    protected fun requireListener(): TListener = requireParent()

    @Suppress("UNCHECKED_CAST")
    protected fun <T> requireParent(): T = (parentFragment ?: requireActivity()) as T

    /**
     * Gets the arguments with what onSaveInstanceState saved put over them, so a recreated sheet
     * reads its saved values under the same keys.
     */
    protected open fun readArguments(arg: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(Bundle(arguments ?: Bundle()).apply { savedInstanceState?.let { putAll(it) } })
    }
}
