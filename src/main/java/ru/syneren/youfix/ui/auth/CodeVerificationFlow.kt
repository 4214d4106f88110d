/*
 * Defines a closed set of code-verification flows, so a when over them can be exhaustive, and
 * every case is serializable.
 */
package ru.syneren.youfix.ui.auth

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.SocialNetworkAuthData

@Serializable
sealed class CodeVerificationFlow {
    @Serializable
    object SignInOrLogInByPhone : CodeVerificationFlow()

    /**
     * This is the only case that carries data, the social network auth data.
     */
    @Serializable
    data class SignInOrLogInBySocialNetwork(val socialNetworkAuthData: SocialNetworkAuthData) :
        CodeVerificationFlow()

    @Serializable
    object ChangePhone : CodeVerificationFlow()

    @Serializable
    object MineRen : CodeVerificationFlow()
}
