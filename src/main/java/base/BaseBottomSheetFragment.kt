package base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.youfix.client.R

/**
 * A bottom sheet whose content is a single container for child fragments; subclasses decide how the
 * sheet's dialog answers keys, given the container's id.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    protected val containerId: Int = R.id.bottomSheetContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { setupKeyListener(it, containerId) }

    abstract fun setupKeyListener(bottomDialog: Dialog, containerId: Int)
}
