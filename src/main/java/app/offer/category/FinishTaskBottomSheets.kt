/*
 * Builds the bottom sheet shown when a task is finished, filling its texts and buttons from a
 * CompletionState. The confirm button's label depends on the completion type. The description
 * depends on both the side, client or contractor, and the type. The cancel button shows only when
 * confirming a contractor's completion. Price and cash amounts are formatted with the given
 * DecimalFormat, and the cash rows are hidden when there is no cash payment.
 */
package app.offer.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.dpToPx
import app.listing.BottomSheets
import app.offer.complete.CompletionContract.CompletionState
import app.offer.complete.CompletionContract.CompletionState.ClientCompletion
import app.offer.complete.CompletionContract.CompletionState.ContractorCompletion
import app.offer.complete.CompletionType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import java.text.DecimalFormat
import mx.youfix.client.R

fun createFinishTaskBottomSheet(
	context: Context,
	state: CompletionState,
	format: DecimalFormat,
	onConfirmClick: (BottomSheetDialog) -> Unit,
	onCancelClick: (BottomSheetDialog) -> Unit,
): BottomSheetDialog {
	val onConfirm: (BottomSheetDialog, View) -> Unit = { dialog, _ -> onConfirmClick.invoke(dialog) }
	val onCancel: (BottomSheetDialog, View) -> Unit = { dialog, _ -> onCancelClick.invoke(dialog) }
	// lateinit lets the show listener and click handlers capture the dialog; they only run after
	// it has been assigned.
	lateinit var dialog: BottomSheetDialog
	dialog = BottomSheetDialog(context).apply {
		setOnShowListener {
			BottomSheets.setupBottomSheet(dialog)
		}
	}
		.apply {
			val contentView = View.inflate(context, R.layout.bottom_sheet_task_finishing, null)

			contentView.findViewById<MaterialButton>(R.id.btnFinishTask)
				.apply {
					text = context.getString(
						when (state.type) {
							CompletionType.COMPLETION,
							CompletionType.CONFIRM_COMPLETION_NOTIFICATION,
							-> R.string.finishing_bottom_sheet_ok_button
							CompletionType.CONFIRM_CONTRACTOR_COMPLETION -> R.string.finishing_bottom_sheet_finish_button
						}
					)
					setOnClickListener {
						onConfirm(dialog, it)
					}
					// Without the cancel button below, the confirm button takes the bottom margin
					if (!state.isConfirmContractorCompletion) {
						// The cast requires the button's layout params to be MarginLayoutParams;
						// only the bottom margin changes, to 16 dp, and the other margins keep
						// their current values.
						val marginLayoutParams: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
						layoutParams = marginLayoutParams.apply {
							setMargins(leftMargin, topMargin, rightMargin, context.dpToPx(16))
						}
					}
				}

			contentView.findViewById<MaterialButton>(R.id.btnCancelTask)
				.apply {
					isVisible = state.isConfirmContractorCompletion

					setOnClickListener {
						onCancel(dialog, it)
					}
				}

			contentView.findViewById<TextView>(R.id.tvDescription)
				.apply {
					// Example: a ContractorCompletion with CONFIRM_COMPLETION_NOTIFICATION gets
					// the same text as CONFIRM_CONTRACTOR_COMPLETION. A ClientCompletion with that
					// type shares the self-confirmation text with COMPLETION.
					val textId = when (state) {
						is ClientCompletion -> {
							when (state.type) {
								CompletionType.COMPLETION,
								CompletionType.CONFIRM_COMPLETION_NOTIFICATION,
								-> R.string.finishing_bottom_sheet_client_self_conf_desc

								CompletionType.CONFIRM_CONTRACTOR_COMPLETION -> R.string.finishing_bottom_sheet_client_exec_conf_desc
							}
						}

						is ContractorCompletion -> {
							when (state.type) {
								CompletionType.COMPLETION -> R.string.finishing_bottom_sheet_executor_self_conf_desc

								CompletionType.CONFIRM_CONTRACTOR_COMPLETION,
								CompletionType.CONFIRM_COMPLETION_NOTIFICATION,
								-> R.string.finishing_bottom_sheet_exec_client_conf_desc
							}
						}
					}

					text = context.getString(textId)
				}

			contentView.findViewById<TextView>(R.id.tvTaskName)
				.text = state.taskName

			contentView.findViewById<TextView>(R.id.tvTaskCostTitle)
				.setText(R.string.finishing_bottom_sheet_offer_cost)

			// A null price shows the missing-price label instead of a formatted number.
			contentView.findViewById<TextView>(R.id.tvTaskCost)
				.text = state.taskPrice?.run(format::format) ?: context.getString(R.string.offer_missed_price_label)

			val cashPayment = state.cashPayment
			contentView.findViewById<TextView>(R.id.tvCashPayment)
				.apply {
					visibility = if (cashPayment != null) View.VISIBLE else View.GONE
					// cashPayment is converted to Double before formatting; when it is null the
					// text is null and the row is already hidden.
					text = cashPayment?.run { format.format(toDouble()) }
				}
			contentView.findViewById<TextView>(R.id.tvCashPaymentTitle)
				.apply {
					visibility = if (cashPayment != null) View.VISIBLE else View.GONE
					// The title wording is chosen by whether the state is a client or a contractor
					// completion.
					text = context.getString(
						when (state) {
							is ClientCompletion -> R.string.finishing_bottom_sheet_client_cash_amount
							is ContractorCompletion -> R.string.finishing_bottom_sheet_ex_cash_amount
						}
					)
				}

			setContentView(contentView)
		}
	return dialog
}
