/*
 * Abstracts Google sign-out so callers can invoke it like a function.
 */
package app.logout

interface GoogleLogout {
    operator fun invoke()
}
