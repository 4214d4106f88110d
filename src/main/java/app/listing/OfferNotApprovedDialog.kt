/*
 * Bottom sheet that shows a title and a comment handed in through newInstance arguments, inside a
 * RestrictedBottomSheetDialog built in onCreateDialog.
 */
package app.listing

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.cancellation.RestrictedBottomSheetDialog
import app.ui.base.BaseBottomSheetFragment
import dev.chrisbanes.insetter.applyInsetter
import mx.youfix.client.R
import ru.syneren.youfix.ui.base.view.utils.withArguments

class OfferNotApprovedDialog : BaseBottomSheetFragment<Any>() {
    private var comment: String? = null
    private var title: String? = null

    companion object {
        fun newInstance(title: String, comment: String): OfferNotApprovedDialog =
            OfferNotApprovedDialog().withArguments {
                putString("argumentComment", comment)
                putString("argumentTitle", title)
            }
    }

    override fun readArguments(arg: Bundle) {
        // Missing keys become empty strings, so the text views never receive null from here.
        comment = arg.getString("argumentComment").orEmpty()
        title = arg.getString("argumentTitle").orEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the dialog receives the view later through
        // setContentView.
        val view = View.inflate(requireContext(), R.layout.bottom_sheet_offer_not_approved, null /* parent */)
        view.findViewById<TextView>(R.id.tvNotApprovedDescription).text = comment
        view.findViewById<TextView>(R.id.tvNotApprovedTitle).text = title
        // Pads the inflated root by the status bar inset.
        view.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        val bottomSheetDialog = RestrictedBottomSheetDialog(requireContext(), isCollapsed = false)
        bottomSheetDialog.setContentView(view)
        // Passes the sheet root and the drag area view, both found by id in the inflated layout,
        // to the dialog.
        bottomSheetDialog.setBehaviorViews(
            view.findViewById<View>(R.id.offerNotApprovedBottomSheet),
            listOf(view.findViewById<View>(R.id.vDragArea))
        )
        return bottomSheetDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the values under the same keys newInstance uses for its arguments.
        outState.putString("argumentComment", comment)
        outState.putString("argumentTitle", title)
        super.onSaveInstanceState(outState)
    }
}
