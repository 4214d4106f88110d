package app.ui.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the bottom sheets that report to the screen that opened them: [listener] is the parent
 * fragment, or the activity when the sheet has no parent fragment. The arguments are read in
 * onCreate, from the saved state after a recreation (subclasses save under the argument keys).
 */
abstract class BaseBottomSheetFragment<TListener> : BottomSheetDialogFragment() {

    @Suppress("UNCHECKED_CAST")
    protected val listener: TListener
        get() = (parentFragment ?: requireActivity()) as TListener

    protected open fun readArguments(bundle: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let(::readArguments)
    }
}
