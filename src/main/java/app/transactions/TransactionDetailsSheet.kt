/*
 * Builds a bottom sheet dialog with the details of one transaction and returns it without showing
 * it. create inflates the layout and fills each view from the transaction, while getAmountColor
 * and formatAmount decide the headline amount from the distinct account types of its transfers.
 * When there are two or more transfers, bindTransfers adds a list of rows built by
 * createTransferItem. A tap on the document view passes the dialog to the caller's onClick.
 */
@file:JvmName("TransactionDetailsSheet")

package app.transactions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common2.ImageLoader
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import payments2.distinctTransfers
import payments2.statusText
import payments2.typeText
import decoration.addDecoration
import app.util.dpToPx
import app.util.setCompoundDrawableResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import mx.youfix.client.R
import app.ui.binding.TransferDetailsBinding
import ru.syneren.youfix.entity.payments.Transaction
import ru.syneren.youfix.entity.payments.Transfer

fun create(
    context: Context,
    transaction: Transaction,
    dateFormatter: DateFormatter,
    depositFormat: DecimalFormat,
    bonusFormat: DecimalFormat,
    imageLoader: ImageLoader,
    onClick: (BottomSheetDialog) -> Unit
): BottomSheetDialog {
    val typeText = transaction.type.typeText(context)
    // Computed once and shared by formatAmount and getAmountColor, so the amount text and its
    // colour are decided from the same account types.
    val accountTypes = transaction.distinctTransfers()
    val dialog = BottomSheetDialog(context)
    TransferDetailsBinding.inflate(LayoutInflater.from(context)).apply {
        type.text = typeText
        date.text = dateFormatter.format(transaction.updatedAt)
        // Without offer info the title repeats the type text.
        title.text = transaction.offerInfo?.title ?: typeText
        amount.apply {
            text = formatAmount(transaction, accountTypes, depositFormat, bonusFormat, context)
            setTextColor(getAmountColor(transaction, accountTypes, context))
        }
        status.apply {
            // FAILED shows red-orange, IN_PROGRESS blue-grey and every other status black.
            setTextColor(
                ResourcesCompat.getColor(
                    resources, when (transaction.status) {
                        Transaction.Status.FAILED -> R.color.red_orange
                        Transaction.Status.IN_PROGRESS -> R.color.blue_grey
                        else -> R.color.black
                    }, context.theme
                )
            )
            // Only IN_PROGRESS gets the pending icon; no clearing branch is needed because the
            // view is newly inflated for each dialog.
            if (transaction.status == Transaction.Status.IN_PROGRESS) {
                setCompoundDrawableResources(R.drawable.ic_pending_transaction)
                compoundDrawablePadding = context.resources
                    .getDimensionPixelSize(R.dimen.textview_drawable_padding)
            }
            text = transaction.status.statusText(context)
        }
        paymentSource.text = transaction.paymentSource
            ?: context.getString(R.string.transaction_default_payment_source)
        // The error and comment groups are hidden when their values are null, and text is set only
        // when there is a value.
        errorGroup.isVisible = transaction.error != null
        transaction.error?.let(error::setText)
        commentGroup.isVisible = transaction.singleTransferCode != null
        transaction.singleTransferCode?.let(comment::setText)
        imageLoader.loadResource(
            transaction.offerInfo?.iconUrl, icon, if (transaction.amount >= 0) R.drawable.ic_positive_balance
            else R.drawable.ic_negative_balance
        )
        // The listener is attached either way; only documentGroup's visibility depends on
        // hasReceipt.
        documentGroup.isVisible = transaction.hasReceipt
        document.setOnClickListener { view -> onDocumentClick(onClick, dialog, view) }
        // Runs before setContentView, so the transfers list is filled before the dialog gets its
        // content.
        bindTransfers(this, transaction, depositFormat, bonusFormat, dateFormatter)
        dialog.setContentView(root)
    }
    return dialog
}

/**
 * The clicked view is ignored; the caller receives the dialog itself.
 */
private fun onDocumentClick(onClick: (BottomSheetDialog) -> Unit, dialog: BottomSheetDialog, view: View) {
    onClick(dialog)
}

/**
 * Subscription payments are grey while IN_PROGRESS or CREATED and black otherwise. Other types get
 * a colour only when COMPLETED, and there any FREE_RESPOND type wins before the sign is checked.
 * For example, a completed -150.0 with types [DEPOSIT] is orange_red, with [DEPOSIT, FREE_RESPOND]
 * it is weird_green, and 0.0 without FREE_RESPOND is black.
 */
@ColorInt
private fun getAmountColor(transaction: Transaction, accountTypes: List<Transfer.AccountType>, context: Context) =
    ContextCompat.getColor(
        context, when (transaction.type) {
            Transaction.Type.PAYMENT_SUBSCRIPTION -> when (transaction.status) {
                Transaction.Status.IN_PROGRESS, Transaction.Status.CREATED -> R.color.neutralGrey
                else -> R.color.black
            }
            else -> when (transaction.status) {
                Transaction.Status.COMPLETED -> when {
                    Transfer.AccountType.FREE_RESPOND in accountTypes -> R.color.weird_green
                    transaction.amount > 0 -> R.color.weird_green
                    transaction.amount < 0 -> R.color.orange_red
                    else -> R.color.black
                }
                else -> R.color.black
            }
        }
    )

/**
 * Exactly one account type picks that type's format; the when has no else, so its three cases
 * cover the enum. With no types or several types the raw Double is shown: 0.0 as "0", 12.5 as
 * "12.5" and 100.0 as "100.0", since only zero is special-cased.
 */
private fun formatAmount(transaction: Transaction, accountTypes: List<Transfer.AccountType>, depositFormat: DecimalFormat, bonusFormat: DecimalFormat, context: Context): String =
    if (accountTypes.size == 1) when (accountTypes.first()) {
        Transfer.AccountType.BONUS -> bonusFormat.format(transaction.amount)
        Transfer.AccountType.DEPOSIT -> depositFormat.format(transaction.amount)
        Transfer.AccountType.FREE_RESPOND -> context.getString(R.string.free_respond_transaction_type)
    } else if (transaction.amount == 0.0) "0" else transaction.amount.toString()

/**
 * Uses the same rules as the completed branch of getAmountColor, but for one transfer and with
 * FREE_RESPOND read from its own account type; it returns a resource id that the caller resolves
 * against the theme.
 */
@ColorRes
private fun getTransferColor(transfer: Transfer) = when (transfer.status) {
    Transfer.Status.COMPLETED -> when {
        transfer.accountType == Transfer.AccountType.FREE_RESPOND -> R.color.weird_green
        transfer.amount > 0 -> R.color.weird_green
        transfer.amount < 0 -> R.color.orange_red
        else -> R.color.black
    }
    else -> R.color.black
}

/**
 * The status line joins the status text and the formatted transfer date with a bullet, and the
 * amount uses the format of the transfer's own account type.
 */
private fun createTransferItem(
    context: Context,
    transfer: Transfer,
    depositTransferFormat: DecimalFormat,
    bonusTransferFormat: DecimalFormat,
    dateFormatter: DateFormatter
): TransferItemAdapter.TransferItem = TransferItemAdapter.TransferItem(
    paymentId = transfer.id,
    iconDrawable = ContextCompat.getDrawable(
        context, if (transfer.amount >= 0) R.drawable.ic_positive_balance
        else R.drawable.ic_negative_balance
    ),
    typeText = transfer.type.typeText(context),
    statusText = "${transfer.status.statusText(context)} • ${dateFormatter.format(transfer.date)}",
    amountText = when (transfer.accountType) {
        Transfer.AccountType.BONUS -> bonusTransferFormat.format(transfer.amount)
        Transfer.AccountType.DEPOSIT -> depositTransferFormat.format(transfer.amount)
        Transfer.AccountType.FREE_RESPOND -> context.getString(R.string.free_respond_transaction_type)
    },
    amountTextColor = ResourcesCompat.getColor(context.resources, getTransferColor(transfer), context.theme),
    comment = transfer.comment
)

// Side padding for every transfer, a gap above all but the first and extra space below the last
private fun addDecoration(context: Context, recyclerView: RecyclerView) {
    val standardHorizontalPadding = context.resources
        .getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
    // itemCount is read on each call, so the bottom gap follows the adapter's current size. With
    // three items, position 0 gets top 0 and bottom 0, and position 2 gets 14dp top and 10dp
    // bottom; with no adapter, no row gets the bottom gap.
    recyclerView.addDecoration { position, outRect, _ ->
        val itemCount = recyclerView.adapter?.itemCount
        outRect.top = if (position > 0) context.dpToPx(14) else 0
        outRect.bottom = if (itemCount != null && position == itemCount - 1) context.dpToPx(10) else 0
        outRect.left = standardHorizontalPadding
        outRect.right = standardHorizontalPadding
    }
}

/**
 * With one transfer or none, the title and list are hidden, and the RecyclerView gets no layout
 * manager, decoration or adapter.
 */
private fun bindTransfers(binding: TransferDetailsBinding, transaction: Transaction, depositFormat: DecimalFormat, bonusFormat: DecimalFormat, dateFormatter: DateFormatter) {
    val hasTransfers = transaction.transfers.size > 1
    binding.transfersTitle.isVisible = hasTransfers
    binding.transfersList.isVisible = hasTransfers
    if (hasTransfers) {
        binding.transfersList.layoutManager = LinearLayoutManager(binding.transfersList.context, RecyclerView.VERTICAL, false)
        addDecoration(binding.transfersList.context, binding.transfersList)
        val items = arrayListOf<TransferItemAdapter.TransferItem>()
        transaction.transfers.forEach {
            items.add(createTransferItem(binding.transfersList.context, it, depositFormat, bonusFormat, dateFormatter))
        }
        binding.transfersList.adapter = TransferItemAdapter().apply {
            submitList(items)
        }
    }
}
