/*
 * Models where a user stands in registration as a serializable sealed hierarchy, so a when over it
 * must cover Cancelled, Unregistered and each Step.
 */
package ru.syneren.youfix.entity.auth

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.SocialNetworkAuthData

@Serializable
sealed class UserRegistrationState {

    object Cancelled : UserRegistrationState()

    object Unregistered : UserRegistrationState()


    sealed class Step : UserRegistrationState() {
        /**
         * Social network data and the app-entry flag default to absent and false.
         */
        data class PhoneNumberRegister(
            val phoneNumber: String,
            val flagPartlyRegistered: Boolean,
            val socialNetworkAuthData: SocialNetworkAuthData? = null,
            val isAppEnter: Boolean = false
        ) :
            Step()

        object Completed : Step()
    }
}
