/*
 * Display contract that OfferPresenter drives through its mvpView. It renders offer data, actions,
 * progress and status, and hosts dialogs whose results come back through the callbacks passed in.
 */
package app.offer.card

import app.offer.complete.CompletionContract.CompletionState
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.Warranty
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

interface OfferCardView {
	fun showOnMap(result: Coordinate)
	/**
	 * ShowDialogAction passes a DismissTargetAction as onDismiss, so dismissing the dialog calls
	 * completeOffer on the completion presenter, if one is present.
	 */
	fun showConfirmDialog(state: CompletionState, onDismiss: () -> Unit, onConfirm: () -> Unit)
	fun showText(s: String)
	fun showActions(actions: Set<OfferAction>)
	fun performAction(action: OfferAction)
	fun openForceMatch(params: ForceMatchExecutorPresenter.Params)
	fun showProgress()
	fun hideProgress()
	fun showAttachments(attachments: List<OfferAttachment.File>)
	fun setActionVisibility(isVisible: Boolean, id: Int)
	fun showUserStatus(userStatus: UserStatus)
	fun showNoData()
	fun showWarranty(offer: Offer, warranty: Warranty, role: UserRole)
	fun openCalnoLin(params: BuyClientPhoneNumberBottomSheet.Params)
	fun closeDialog()
	fun refreshScreen()
	/**
	 * ReleaseViewAction passes a ReleaseTargetAction here, so running the retry calls
	 * completeOfferImmediately on the completion presenter.
	 */
	fun showRetryOption(action: () -> Unit)
	fun showContactDialog(title: String, subtitle: String, phone: String, isChatAllowed: Boolean, messageHint: String, onSuccess: () -> Unit)

	fun setUserRole(userRole: UserRole)
	fun showStep(step: Int)
	fun showSubtitle(s: String)
	fun showWarning(warning: String)
}
