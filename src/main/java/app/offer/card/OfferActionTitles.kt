/*
 * Maps each offer action to the button title shown on the offer card, reading localized strings
 * from the given context.
 */
package app.offer.card

import android.content.Context
import mx.youfix.client.R
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

/**
 * This is a when expression with no else branch, so the compiler requires every OfferAction to be
 * covered, and a new action needs a title here. ViewResponds uses a quantity string in which
 * respondsCount both picks the plural form and fills the placeholder, so counts of 1 and 5 can
 * give differently worded titles.
 */
internal fun OfferAction.getActionTitle(context: Context) = when (this) {
    OfferAction.BecomeExecutor -> context.getString(R.string.offer_card_btn_become_executor)
    OfferAction.EditRespond -> context.getString(R.string.offer_card_btn_change_respond)
    is OfferAction.ViewResponds -> context.resources.getQuantityString(R.plurals.number_responds, respondsCount, respondsCount)
    is OfferAction.ViewContacts -> context.getString(R.string.offer_card_btn_view_contacts)
    OfferAction.ViewVelmeMex -> context.getString(R.string.offer_card_btn_view_ex_profile)
    OfferAction.FinishTaskByExecutor -> context.getString(R.string.offer_card_btn_complete_offer_by_executor)
    OfferAction.FinishTaskByClient -> context.getString(R.string.offer_card_btn_complete_offer_by_client)
    OfferAction.EditOffer -> context.getString(R.string.offer_card_btn_edit_offer)
    OfferAction.Call -> context.getString(R.string.offer_card_btn_call)
    OfferAction.CloneOffer -> context.getString(R.string.offer_card_btn_clone)
    OfferAction.ChangeExecutor -> context.getString(R.string.offer_card_btn_change_executor)
    OfferAction.DeleteOffer -> context.getString(R.string.offer_card_btn_delete_offer)
    OfferAction.RefuseExecution -> context.getString(R.string.offer_card_btn_cancel_offer_by_ex)
    OfferAction.Share -> context.getString(R.string.offer_card_share_menu_action)
    OfferAction.RetryCreation -> context.getString(R.string.offer_card_retry_creation_action)
    OfferAction.RequestForceMatch -> context.getString(R.string.offer_card_force_match_btn)
    // Rating a force-matched executor and a regular rating show the same review title; only the
    // action object differs.
    OfferAction.RateForceMatchedExecutor -> context.getString(R.string.offer_card_review_btn)
    OfferAction.Rate -> context.getString(R.string.offer_card_review_btn)
    OfferAction.OfferIsNotCompleted -> context.getString(R.string.offer_card_btn_not_completed)
    OfferAction.MakeComplaint -> context.getString(R.string.offer_card_complaint_btn)
    // This action and the next five respond-related actions all show the add-respond title, so the
    // user sees one label while the action object itself tells them apart.
    OfferAction.UpgradeVerificationLevelBeforeAddRespond -> context.getString(R.string.offer_card_btn_add_respond)
    OfferAction.WaitVerificationLevelAcceptance -> context.getString(R.string.offer_card_btn_add_respond)
    OfferAction.AddDocsBeforeAddRespond -> context.getString(R.string.offer_card_btn_add_respond)
    is OfferAction.LoadDocumentsBeforeRespond -> context.getString(R.string.offer_card_btn_add_respond)
    OfferAction.ConfirmVerificationDataInput -> context.getString(R.string.offer_card_btn_add_respond)
    OfferAction.AddRespond -> context.getString(R.string.offer_card_btn_add_respond)
    OfferAction.FinishTaskByRateOnRequest -> context.getString(R.string.finish_task)
    OfferAction.ProceedToPayment -> context.getString(R.string.pay_commission)
    OfferAction.ShowReceipt -> context.getString(R.string.show_receipt)
}
