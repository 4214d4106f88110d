/*
 * Two user roles, CLIENT and EXECUTOR, as plain enum constants.
 */
package address

enum class UserRole2 {
    CLIENT,
    EXECUTOR,
}
