/*
 * Turns a Throwable into a message for the user, or into null when no message applies. format
 * picks a branch by exception type. Backend errors go through describeYoufixError, which tries a
 * string for the exception subtype, then the numeric customCode table, then the HTTP status, and
 * falls back to describeApiError. Network, parse, location and upload failures map straight to
 * fixed resources. All strings are read through a weakly held Context, and isDebugModeEnabled
 * swaps the generic texts for raw exception details in the API and parse branches.
 */
package app.listing

import android.content.Context
import app.common2.ThrowableFormatter
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.api.ParseException
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.address.LocationIsUnavailableYetException
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments
import ru.syneren.youfix.entity.CodeTimeLimitIsNotExpiredException
import ru.syneren.youfix.entity.EmailAlreadyExistsException
import ru.syneren.youfix.entity.InvalidCodeException
import ru.syneren.youfix.entity.InvalidEmailCodeException
import ru.syneren.youfix.entity.PaymentSystemIsNotAvailableException
import ru.syneren.youfix.entity.SocialNetworkAccountAlreadyUsedException
import ru.syneren.youfix.entity.UserNotFoundBySocialNetworkAccountException
import ru.syneren.youfix.entity.WhatsAppUserNotFoundException
import ru.syneren.youfix.entity.YoufixApiException
import ru.syneren.youfix.entity.model.SocialNetwork
import mx.youfix.client.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * The Context is held only through a WeakReference, so once it is cleared format returns null for
 * every input and no resource lookup happens.
 */
class ErrorMessageMapper(
    private val context: WeakReference<Context>,
    private val isDebugModeEnabled: Boolean
) : ThrowableFormatter {
    /**
     * In release mode every API error gets the same generic text. In debug mode the text shows the
     * exception class, httpCode and message on three lines and is built without the Context.
     */
    private fun describeApiError(e: ApiException): String? {
        return if (!isDebugModeEnabled) context.get()?.getString(R.string.something_went_wrong) else "${e.javaClass.simpleName} \nCode: ${e.httpCode} \nMessage: ${e.message}"
    }

    /**
     * Returns null when no resource is found, so that format can fall back to describeApiError.
     */
    private fun describeYoufixError(e: YoufixApiException): String? {
        // Checks run in order: a dedicated exception subtype wins over the numeric customCode,
        // which wins over the HTTP status. For example, a plain YoufixApiException with customCode
        // 20515 and httpCode 401 yields insufficient_funds, not unauthorize_error. The nested when
        // over socialNetwork lists both enum constants with no else, so it is exhaustive.
        val textId: Int? = when (e) {
            is InvalidCodeException -> R.string.invalid_code
            is InvalidEmailCodeException -> R.string.invalid_email_code
            is CodeTimeLimitIsNotExpiredException -> R.string.code_request_limited
            is EmailAlreadyExistsException -> R.string.email_already_exists
            is SocialNetworkAccountAlreadyUsedException -> when (e.socialNetwork) {
                SocialNetwork.GOOGLE -> R.string.google_account_already_exists
                SocialNetwork.FACEBOOK -> R.string.fb_account_aleady_exists
            }
            is UserNotFoundBySocialNetworkAccountException -> when (e.socialNetwork) {
                SocialNetwork.GOOGLE -> R.string.google_user_not_found
                SocialNetwork.FACEBOOK -> 0
            }
            is WhatsAppUserNotFoundException -> R.string.whatsapp_user_not_found
            is PaymentSystemIsNotAvailableException -> R.string.payment_system_is_not_available_exception
            else -> errorResForCode(e.customCode) ?: errorResForHttp(e.httpCode)
        }
        // A null textId and an already cleared Context both give null, which format turns into the
        // describeApiError fallback.
        return if (textId != null) context.get()?.getString(textId) else null
    }

    // Maps backend error codes to user-facing message resources.
    private fun errorResForCode(code: Int): Int? = when (code) {
        // Matching is by exact value and no code appears twice, so the order of the arms has no
        // effect. Several codes share one resource: 10800, 20515 and 60316 all give
        // insufficient_funds, and 12019 and 12107 both give google_account_already_exists.
        10400 -> R.string.invalid_phone
        10401 -> R.string.invalid_signature
        12018 -> R.string.you_cannot_use_more_then_one_google_account
        12019 -> R.string.google_account_already_exists
        10001 -> R.string.user_not_found
        10002 -> R.string.address_not_found
        10003 -> R.string.phone_number_used_by_another_user
        10004 -> R.string.transfer_balance_not_available
        10005 -> R.string.user_with_specified_referral_code_not_found
        10006 -> R.string.email_already_exists
        10007 -> R.string.push_token_is_already_used
        10100 -> R.string.sms_request_is_not_allowed
        10300 -> R.string.error_10300
        10500 -> R.string.code_is_expired
        10700 -> R.string.invalid_restore_code
        10800 -> R.string.insufficient_funds
        10900 -> R.string.fb_account_aleady_exists
        12045 -> R.string.exception_12045
        12107 -> R.string.google_account_already_exists
        20101 -> R.string.invalide_access_token_role
        20200 -> R.string.category_not_found
        20201 -> R.string.category_is_not_child
        20202 -> R.string.photo_not_found
        20203 -> R.string.offer_not_found
        20204 -> R.string.status_offer_does_not_match
        20205 -> R.string.respond_not_found
        20206 -> R.string.db_address_not_found
        20207 -> R.string.respond_already_exists
        20208 -> R.string.respond_is_non_editable
        20209 -> R.string.respond_is_irrelevant
        20210 -> R.string.respond_is_irrelevant_for_offer
        20211 -> R.string.photo_does_not_match
        20212 -> R.string.review_already_exists
        20213 -> R.string.offer_is_not_related
        20214 -> R.string.respond_does_not_exists_this_time
        20215 -> R.string.time_signature_is_not_correct
        20216 -> R.string.photo_is_locked
        20217 -> R.string.offset_datetime_already_exists
        20218 -> R.string.rating_not_found
        20219 -> R.string.datetime_for_this_offer_not_changed
        20220 -> R.string.offer_not_approved
        20300 -> R.string.address_not_found
        20420 -> R.string.offer_finishing_is_prohibited
        20421 -> R.string.offer_finishing_is_not_available
        20422 -> R.string.accepting_of_finish_is_prohibited
        20423 -> R.string.accepting_of_finish_is_not_available
        20424 -> R.string.changing_of_payment_status_is_prohibited
        20425 -> R.string.changing_of_payment_status_is_not_available
        20426 -> R.string.changing_of_payment_status_is_prohibited
        20427 -> R.string.changing_of_payment_status_is_not_available
        20428 -> R.string.review_is_prohibited
        20429 -> R.string.review_is_not_available
        20430 -> R.string.rating_is_not_allowed
        20431 -> R.string.ratin_is_not_available
        20432 -> R.string.provider_change_not_allowed
        20433 -> R.string.provider_change_not_available
        20434 -> R.string.changing_resources_is_null
        20435 -> R.string.warranty_claim_already_accepted
        20436 -> R.string.warranty_period_is_expired
        20437 -> R.string.offer_is_not_completed_to_start_warranty
        20438 -> R.string.payment_not_successfull
        20439 -> R.string.accepting_of_respond_is_not_available
        20440 -> R.string.warranty_is_not_found
        20441 -> R.string.cancel_offer_is_not_found
        20442 -> R.string.warranty_changing_is_not_allowed
        20443 -> R.string.warranty_changing_is_not_available
        20444 -> R.string.warranty_expired
        20445 -> R.string.warranty_is_not_available
        20500 -> R.string.transaction_already_canceled
        20501 -> R.string.transaction_not_found
        // A single arm may list several codes, and either one matches.
        20515, 60316 -> R.string.insufficient_funds
        20542 -> R.string.post_code_not_found_error
        20581 -> R.string.subscription_expired_error_message
        60320 -> R.string.exception_60320
        60332 -> R.string.exception_60332
        60333 -> R.string.exception_60333
        60334 -> R.string.exception_60334
        80005 -> R.string.user_permanently_blocked
        80006 -> R.string.user_is_not_permitted_to_execut_operation_ex
        80007 -> R.string.user_temporarily_blocked
        12000 -> R.string.documents_already_verified
        12001 -> R.string.some_docs_are_missing
        12002 -> R.string.offers_not_found
        12004 -> R.string.document_not_found
        12005 -> R.string.provider_avatar_not_found
        12006 -> R.string.provider_avatar_is_locked
        12101 -> R.string.invalide_access_token_role
        12102 -> R.string.invalide_access_token
        12103 -> R.string.email_cannot_be_null
        12104 -> R.string.user_phone_not_verified_yet
        12105 -> R.string.google_auth_failed
        20001 -> R.string.user_not_found
        20002 -> R.string.user_does_not_have_a_suitable_role
        20003 -> R.string.user_is_not_moderated
        20400 -> R.string.changing_of_offer_time_is_not_available
        20401 -> R.string.changing_of_offer_time_is_prohibited
        20402 -> R.string.changing_of_offer_resources_is_prohibited
        20403 -> R.string.changing_of_offer_resources_isn_not_available
        20404 -> R.string.date_time_selection_not_allowed
        20405 -> R.string.accepting_of_respond_is_not_available
        20406 -> R.string.accepting_of_offer_resources_is_prohibited
        20407 -> R.string.accepting_of_offer_resources_is_not_available
        20408 -> R.string.cancelling_of_offer_is_prohibited
        20409 -> R.string.cancelling_of_offer_is_not_available
        20410 -> R.string.arrived_not_allow
        20411 -> R.string.arrived_not_available
        20414 -> R.string.problem_reporting_is_prohibited
        20415 -> R.string.problem_reporting_is_not_available
        20416 -> R.string.offer_starting_is_prohibited
        20417 -> R.string.offer_starting_is_not_available
        // Codes in the gaps of these ranges, such as 20412, 20413 or 20419, reach else and return
        // null.
        20418 -> R.string.offer_fail_not_allow

        else -> null
    }

    /**
     * Only 401 has a resource here and any other status returns null. So a YoufixApiException with
     * an unlisted customCode 99999 and httpCode 500 ends in describeApiError.
     */
    private fun errorResForHttp(httpCode: Int): Int? = when {
        httpCode == 401 -> {
            R.string.unauthorize_error
        }
        else -> null
    }

    /**
     * Entry point required by ThrowableFormatter; null means the throwable has no message to show.
     */
    override fun format(th: Throwable): String? {
        // The Context is read once up front. If it has been cleared, null is returned even in
        // debug mode, where describeApiError itself would not need it.
        val context = this.context.get() ?: return null
        // Branches are tested top to bottom. YoufixApiException must come before ApiException,
        // which describeApiError shows is its supertype. SocketException and
        // SocketTimeoutException must come before the broader IOException branch, which would
        // otherwise show their raw message instead of connection_error. The Google Play services
        // ApiException is written fully qualified to keep it apart from the imported ApiException.
        // In debug mode ParseException shows its localizedMessage, or the generic text when that
        // is null. Any other type returns null.
        return when (th) {
            is YoufixApiException -> describeYoufixError(th) ?: describeApiError(th)
            is ApiException -> describeApiError(th)
            is ParseException -> if (!isDebugModeEnabled) context.getString(R.string.something_went_wrong) else th.localizedMessage ?: context.getString(R.string.something_went_wrong)
            is NoConnectionException, is SocketException, is SocketTimeoutException, is com.google.android.gms.common.api.ApiException -> context.getString(R.string.connection_error)
            is IOException -> th.message.toString()
            is LocationIsUnavailableYetException -> context.getString(R.string.address_creation_distance_restriction_message)
            is UploadAttachments.UploadFilesFailed -> context.getString(R.string.create_offer_upload_files_error)
            is UploadAttachments.UploadImagesFailed -> context.getString(R.string.create_offer_upload_images_error)
            else -> null
        }
    }
}
