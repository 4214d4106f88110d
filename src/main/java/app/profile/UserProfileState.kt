/*
 * Immutable snapshot of the profile screen: edit, refresh and loading flags, optional user data,
 * the executor buttons to show and the portfolio highlight.
 */
package app.profile

data class UserProfileState(
    val isEditEnabled: Boolean,
    val userData: UserData?,
    val executorButtons: Set<ExecutorButton>,
    val isRefreshing: Boolean,
    val isLoadingShowed: Boolean,
    val isPortfolioHighlighted: Boolean
) {
    /**
     * Its categories field resolves to the nested Categories below, not app.profile.Categories.
     */
    data class UserData(
        val name: String,
        val accountStatus: AccountStatus,
        val phoneNumber: String,
        val avatarUrl: String?,
        val email: Email?,
        val categories: Categories,
        val isFacebookConnected: Boolean,
        val isGoogleConnected: Boolean,
        val isCompany: Boolean,
        val companyContactPersonName: String?
    )

    data class Email(
        val value: String,
        val isConfirmed: Boolean
    ) {
        /**
         * Always the negation of isConfirmed.
         */
        val isUnconfirmed: Boolean
            get() = !isConfirmed
    }

    /**
     * Nested version whose flag is isShowed rather than isVisible.
     */
    data class Categories(
        val selectedCategories: String?,
        val isShowed: Boolean
    )

    enum class AccountStatus {
        UNDEFINED,
        ON_REVIEW,
        APPROVED,
        NOT_APPROVED
    }

    /**
     * Held in a Set, so each button appears at most once.
     */
    enum class ExecutorButton {
        UPLOAD_DOCUMENTS,
        CONFIRM_DOCUMENTS_INPUT,
        PORTFOLIO,
        FISCAL_DATA
    }
}
