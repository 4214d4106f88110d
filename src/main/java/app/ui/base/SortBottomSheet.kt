/*
 * Base bottom sheet that shows one checkable button per sort option and checks the current one.
 * When an option is newly checked, it reports that option to the listener and dismisses. The
 * listener is the parent fragment, or the activity when there is none, cast in onAttach. The
 * current sort is read under "argSort" from saved state, or else from the arguments, and is
 * written back on save.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

abstract class SortBottomSheet<TSort : Any> : BottomSheetDialogFragment() where TSort : Serializable {
    interface Listener<TSort> {
        fun onSortSelected(sort: TSort)
    }

    companion object
    private lateinit var listener: Listener<TSort>
    private lateinit var selectedSort: TSort

    private fun applySelection(isChecked: Boolean, sort: TSort) {
        // Only a button turning checked reports; unchecked events are dropped.
        if (!isChecked) return
        listener.onSortSelected(sort)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("UNCHECKED_CAST")
        listener = (parentFragment ?: activity) as Listener<TSort>
    }
    abstract fun getSortButtons(): Map<TSort, CompoundButton>
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (bundle ?: arguments)?.let {
            @Suppress("UNCHECKED_CAST")
            selectedSort = it.getSerializable("argSort") as TSort
        }
    }

    override fun onDestroyView() {
        if (dialog != null && retainInstance)
            dialog!!.setDismissMessage(null)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putSerializable("argSort", selectedSort)
        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val buttons = getSortButtons()
        // Checks the current sort before listeners are attached, so this does not trigger a
        // report.
        buttons[selectedSort]?.isChecked = true
        buttons.forEach { (sort, button) ->
            button.setOnCheckedChangeListener { _, isChecked -> applySelection(isChecked, sort) }
        }
    }
}
