/*
 * Each constant is a ScreenEvent whose screenName is the text in its constructor, so a screen is
 * reported by using the constant itself, for example ScreenName.TOPUP_SCREEN.
 */
package app.analytics

/**
 * The reported text, not the constant name, is what reaches analytics, and the two differ in
 * places: ABOUT_EXECUTOR_SCREEN sends open_executor_portfolio_screen, and ADD_ADDRESS_FIELDS sends
 * address_on_registration_screen.
 */
enum class ScreenName(override val screenName : String) : ScreenEvent {
    ADD_ADDRESS_MASTER_SCREEN("add_address_master_screen"),
    ADD_ADDRESS_FIELDS("address_on_registration_screen"),
    RELOAD_DOCUMENTS_ALERT("reload_documents_alert"),
    UPDATE_APP_ALERT("update_app_alert"),
    CHECK_EMAIL_CODE_SCREEN("check_email_code_screen"),
    NOTIFICATIONS_HISTORY_SCREEN("notifications_history_screen"),
    PAYOUT_HISTORY_SCREEN("payout_history_screen"),
    PROFILE_SCREEN("profile_screen"),
    REVIEWS_LIST_SCREEN("reviews_list_screen"),
    WARRANTY_SCREEN("warranty_screen"),
    CREATE_WARRANTY_SCREEN("create_warranty_screen"),
    ABOUT_EXECUTOR_SCREEN("open_executor_portfolio_screen"),
    CHOOSE_FISCAL_DATA_SCREEN("select_fiscal_type_screen"),
    WAIT_ACCOUNT_DELETE_SCREEN("wait_account_delete_screen"),
    REMOVED_PORTFOLIO_PHOTOS_SCREEN("removed_porfolio_photos_screen"),
    RESOLVERS_LIST_SCREEN("resolvers_list_screen"),
    DOCS_IN_MODERATION_SCREEN("docs_in_moderation_screen"),
    TOPUP_SCREEN("topup_screen"),
    SELECT_CASH_PROVIDER_SCREEN("select_cash_provider_screen"),
    REJECT_FORCE_MATCH_SCREEN("reject_force_match_screen"), BALANCE_ACTION_SCREEN("balance_action_screen"),
    SAVE_ADDRESS("save_address");

    /**
     * Both members defer to the ScreenEvent defaults, so every constant follows one shared rule
     * for its name and params.
     */
    override val eventName: String
        get() = super.eventName

    override val params: Map<String, Any>
        get() = super.params
}
