package ui.user

/**
 * User data shown in the UI, including the review state of the account.
 */
data class User(
    val name: String,
    val avatarUrl: String?,
    val accountStatus: ReviewState
)

/** The name the menu's views use for the shown user. */
typealias User2 = User
