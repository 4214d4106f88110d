/*
 * A single yes-or-no check, called like a function through invoke.
 */
package app.registration

interface RegistrationCheck {

    operator fun invoke(): Boolean
}
