/*
 * Pairs each notification type with its API name string and, where set, the user role it belongs
 * to. Types with a null role are not tied to either role, including UNKNOWN with the name
 * "unknown".
 */
package app.order.model

import ru.syneren.youfix.entity.enums.UserRole

/**
 * apiName is the string naming the type; userRole is CLIENT, CONTRACTOR or null when no single
 * role is attached.
 */
enum class NotificationType(
    val apiName: String,
    val userRole: UserRole?
) {
    /**
     * Has a null role, like the balance, payment and status types below, so readers of userRole
     * must handle null.
     */
    UNKNOWN("unknown", userRole = null),

    RESPOND_ACCEPTED("respond_accepted", UserRole.CONTRACTOR),
    /**
     * Datetime changes come as one constant per side; names ending in "_executor" pair with the
     * CONTRACTOR role here and in the before-start offers below.
     */
    CONTRACTOR_CHANGED_DATETIME("datetime_changed", UserRole.CLIENT),
    CLIENT_CHANGED_DATETIME("datetime_changed_executor", UserRole.CONTRACTOR),
    CONTRACTOR_CHANGED_RESOURCES("resources_changed", UserRole.CLIENT),
    EXECUTOR_FINISHED_WORK("executor_finished_work", UserRole.CLIENT),
    EXECUTOR_LATE("executor_late", UserRole.CLIENT),
    CLIENT_LATE("client_late", UserRole.CONTRACTOR),
    EXECUTOR_APPOINTED_WARRANTY_TIME("executor_appointed_time", UserRole.CLIENT),
    EXECUTOR_UPDATE_WARRANTY_TIME("executor_appointed_time_updated", UserRole.CLIENT),
    NOT_WARRANTY("not_warranty", UserRole.CLIENT),
    EXECUTOR_ARRIVED("executor_arrived", UserRole.CLIENT),
    CLIENT_ACCEPT_EXECUTOR_ARRIVAL("executor_arrived_accepted", UserRole.CONTRACTOR),

    ACCOUNT_APPROVED("account_approved", UserRole.CONTRACTOR),
    DOCUMENTS_NOT_APPROVED("bad_docs", UserRole.CONTRACTOR),

    CLIENT_FINISHED_WORK("client_finished_work", UserRole.CONTRACTOR),
    EXECUTOR_ADD_RESPOND("executor_add_respond", UserRole.CLIENT),

    /**
     * Each apiName in this enum is distinct, so matching on the name finds at most one constant.
     */
    CONTRACTOR_OFFER_ONE_HOUR_BEFORE_START("before_start_offer_1h_executor", UserRole.CONTRACTOR),
    CONTRACTOR_OFFER_ONE_DAY_BEFORE_START("before_start_offer_24h_executor", UserRole.CONTRACTOR),
    CLIENT_OFFER_ONE_HOUR_BEFORE_START("before_start_offer_1h", UserRole.CLIENT),
    CLIENT_OFFER_ONE_DAY_BEFORE_START("before_start_offer_24h", UserRole.CLIENT),

    CONTRACTOR_HAS_STARTED_THE_OFFER("executor_started_work", UserRole.CLIENT),

    WELCOME_BONUSES_ACCRUED("welcome_bonus_accrued", UserRole.CONTRACTOR),

    OFFER_APPROVED("offer_approved", UserRole.CLIENT),

    CLIENT_OPENED_EXECUTOR_PHONE("pre_match_executor", UserRole.CONTRACTOR),
    NEED_SELECT_EXECUTOR("need_select_executor", UserRole.CLIENT),
    EXECUTOR_OFFERS_WITHOUT_RESPONDS("reminder_responses", UserRole.CONTRACTOR),
    EXECUTOR_REQUEST_FORCE_MATCH("force_match_request", UserRole.CLIENT),
    WAKE_UP_CALL("wake_up", UserRole.CONTRACTOR),

    /**
     * These balance and payment types carry a null role, while FUNDS_REFUND below is tied to
     * CONTRACTOR.
     */
    ACCOUNT_TOPPED_UP("account_topped_up", userRole = null),
    TRANSACTION_FAILED("transaction_failed", userRole = null),
    OVERDRAFT_BEGUN("user_negative_balance", userRole = null),
    TECH_OVERDRAFT_BEGUN("tech_overdraft_begun", userRole = null),
    WITHDRAWAL_FUNDS("withdrawal_funds", userRole = null),
    FUNDS_REFUND("funds_refund", UserRole.CONTRACTOR),

    SUMSUB_DECLINED("sumsub_declined", userRole = null),
    SUMSUB_APPROVED("sumsub_approved", userRole = null),

    UPLOAD_DOCUMENTS("upload_documents", UserRole.CONTRACTOR),

    CONFIRM_DOCUMENTS("confirm_documents", UserRole.CONTRACTOR),

    USER_STATUS_CHANGED("user_status_changed", userRole = null),
}
