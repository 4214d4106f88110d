/*
 * Lists the two things a top-up edit request can target: the email or the top-up method.
 */
package app.topup.subscription

enum class EditTarget {
    EMAIL,
    TOPUP_METHOD
}
