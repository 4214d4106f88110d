/*
 * Carries the profile fields of a social sign-in into registration, with one subclass per network
 * and without the access token or auth code. toRegistrationData maps each sign-in type to the
 * matching registration type and copies the id, the names and the email.
 */
package ru.syneren.youfix.entity.model

/**
 * Social account fields that fill the registration form and are attached to the new account.
 */
sealed class SocialNetworkRegistrationData {
    abstract val id: String
    abstract val firstName: String
    abstract val lastName: String
    abstract val email: String?
}

data class GoogleAccountRegistrationData(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val email: String?,
) : SocialNetworkRegistrationData()

data class FacebookAccountRegistrationData(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val email: String?,
) : SocialNetworkRegistrationData()

/**
 * The when needs no else branch because it covers both sealed subclasses of SocialNetworkAuthData.
 */
fun SocialNetworkAuthData.toRegistrationData(): SocialNetworkRegistrationData = when (this) {
    is FacebookAccountAuthData -> FacebookAccountRegistrationData(id, firstName, lastName, email)
    is GoogleAccountAuthData -> GoogleAccountRegistrationData(id, firstName.orEmpty(), lastName.orEmpty(), email)
}
