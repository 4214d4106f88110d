/*
 * Builds a bottom sheet dialog that shows an urgent notification's icon, title, description and up
 * to two action buttons, and reports the user's choices through onAction. Each button handler
 * passes an action type to onAction and then dismisses the sheet. A link inside the description
 * instead calls onAction with OPENURL and true, and leaves the sheet open. The dialog is created
 * first so the handlers can close it, then the content view is filled in, adjusted for onboarding
 * payment actions, and only then attached to the dialog. The caller still has to show the returned
 * dialog.
 */
package app.dashboard

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.listing.BottomSheets
import app.util.emptyString
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R
import ru.syneren.youfix.api.model.ResponseDashboardAction
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.CustomUrgentNotification

fun createSheet(
	user: User?,
	context: Context,
	notification: CustomUrgentNotification,
	onAction: (ResponseDashboardAction.Type, CustomUrgentNotification, Boolean) -> Unit
): BottomSheetDialog {

	// Called from the show listener below, so the shared bottom sheet setup is applied each time
	// the sheet is shown.
	fun onSheetShown(bottomSheetDialog: BottomSheetDialog) = BottomSheets.setupBottomSheet(bottomSheetDialog)

	val sheet = BottomSheetDialog(context).apply {
		setOnShowListener { onSheetShown(this) }
	}

	fun onPrimaryAction(view: View) {
		val primaryAction = notification.primaryAction
		// With no primary action the button still closes the sheet, reporting CLOSEBOTTOMSHEET.
		onAction(primaryAction?.type ?: ResponseDashboardAction.Type.CLOSEBOTTOMSHEET, notification, false)
		sheet.dismiss()
	}

	fun onSecondaryAction(view: View) {
		// The non-null assertion holds because this handler is attached only when secondaryAction
		// is non-null, in the secondary button setup below.
		onAction(notification.secondaryAction!!.type, notification, false)
		sheet.dismiss()
	}

	fun onCloseAction(view: View) {
		onAction(ResponseDashboardAction.Type.CLOSEBOTTOMSHEET, notification, false)
		sheet.dismiss()
	}

	val contentView = View.inflate(context, R.layout.bottom_sheet_custom_urgent_notification, null)
	val primaryAction = notification.primaryAction
	val isPrimaryOnboardingAction = primaryAction?.type == ResponseDashboardAction.Type.LAUNCHONBOARDINGPAYMENT
	val secondaryAction = notification.secondaryAction
	val isSecondaryOnboardingAction = secondaryAction?.type == ResponseDashboardAction.Type.LAUNCHONBOARDINGPAYMENT
	val isOnboardingAction = isPrimaryOnboardingAction || isSecondaryOnboardingAction
	// A null user counts as not verified, so onboarding payment actions are also withheld when no
	// user is given.
	val isVerified = user?.status == UserStatus.VERIFIED

	Glide.with(context)
		.load(notification.iconUrl)
		.placeholder(R.drawable.ic_custom_urgent_notification_default)
		.into(contentView.findViewById<ImageView>(R.id.ivIcon))

	contentView.findViewById<TextView>(R.id.tvNotificationTitle).text = notification.title ?: ""

	val subTextView = contentView.findViewById<TextView>(R.id.tvNotificationSubTitle)
	if(!notification.url.isNullOrEmpty()) {
		// Возможно нужно будет доработать для нескольких тэгов, сейчас поддерживается только для одного
		val startTagIndex = notification.description?.let { s -> s.indexOf("<a>") } ?: 0

		val text = notification.description?.replace("<a>", emptyString())

		// The end index is searched in the text after "<a>" was removed, so it already points into
		// the final string. For "Read <a>terms</a> now", start is 5, the stripped text is "Read
		// terms</a> now", end is 10, and the span 5..10 covers "terms" in "Read terms now".
		val endTagIndex = text?.let { s -> s.indexOf("</a>") } ?: 0
		val newText = text?.replace("</a>", emptyString())

		// подсветка кликабельного урла
		val urlClickableSpan = object : ClickableSpan() {
			override fun onClick(widget: View) {
				// Unlike the buttons, a link tap passes true and does not dismiss the sheet.
				onAction(ResponseDashboardAction.Type.OPENURL, notification, true)
			}

			override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.isUnderlineText = true
			}
		}

		// A missing tag gives -1. A null description gives 0 for both indices and fails the end >
		// start test, so the description is shown unchanged.
		if(startTagIndex > -1 && endTagIndex > -1 && endTagIndex > startTagIndex) {
			val ssb = SpannableString(newText)
			ssb.setSpan(urlClickableSpan, startTagIndex, endTagIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			subTextView.text = ssb
			// LinkMovementMethod is what routes taps to the ClickableSpan; without it the span is
			// only drawn.
			subTextView.movementMethod = LinkMovementMethod.getInstance()
			subTextView.setLinksClickable(true)
		} else {
			subTextView.text = notification.description
		}
	} else {
		subTextView.text = notification.description
	}

	contentView.findViewById<MaterialButton>(R.id.btnPrimaryAction).run {
		text = primaryAction?.title ?: context.getString(R.string.alert_ok)
		setOnClickListener(::onPrimaryAction)
	}

	contentView.findViewById<MaterialButton>(R.id.btnSecondaryAction).run {
		if (secondaryAction != null) {
			visibility = View.VISIBLE
			text = secondaryAction.title
			setOnClickListener(::onSecondaryAction)
		} else {
			visibility = View.GONE
		}
	}

	// Onboarding payment actions are not offered to unverified users
	if(isOnboardingAction && !isVerified) {
		val primaryActionButton = contentView.findViewById<MaterialButton>(R.id.btnPrimaryAction)
		val secondaryActionButton = contentView.findViewById<MaterialButton>(R.id.btnSecondaryAction)

		// When the onboarding action is the only action, the sheet keeps a single Close button
		// that reports CLOSEBOTTOMSHEET, rather than leaving no buttons.
		if((isPrimaryOnboardingAction && secondaryAction == null) || (isSecondaryOnboardingAction && primaryAction == null)) {
			primaryActionButton.text = context.getString(R.string.close)
			primaryActionButton.setOnClickListener(::onCloseAction)
			secondaryActionButton.visibility = View.GONE
		} else {
			// With two actions, only the onboarding one is hidden and the other keeps the title
			// and handler set earlier.
			primaryActionButton.visibility = if(isPrimaryOnboardingAction) View.GONE else View.VISIBLE
			secondaryActionButton.visibility = if(isSecondaryOnboardingAction) View.GONE else View.VISIBLE
		}
	}

	sheet.setContentView(contentView)
	return sheet
}
