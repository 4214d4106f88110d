/*
 * Profile-screen events. The parameterless ones are objects that send empty params. The
 * social-network events are data classes, so two instances with the same network are equal. Attach
 * encodes the network in the event name, while Detach keeps one event name and sends the network
 * as a kind parameter.
 */
package app.analytics

import ru.syneren.youfix.entity.model.SocialNetwork

sealed interface ProfileEvent : AnalyticsEvent {
    object ProfileEditClickEvent : ProfileEvent {
        override val eventName: String = "profile_edit_click"

        override val params: Map<String, Any>
            get() = emptyParams()
    }

    object LogOutClickEvent : ProfileEvent {
        override val eventName: String = "log_out"

        override val params: Map<String, Any>
            get() = emptyParams()
    }

    /**
     * The network is reported only through eventName. GOOGLE gives goo_connection and FACEBOOK
     * gives facebook_connection, with empty params. The when has no else, so a new network
     * constant must be added here.
     */
    data class AttachSocialNetwork(
        private val socialNetwork: SocialNetwork
    ) : ProfileEvent {
        override val eventName: String
            get() = when(socialNetwork) {
                SocialNetwork.GOOGLE -> "goo_connection"
                SocialNetwork.FACEBOOK -> "facebook_connection"
            }

        override val params: Map<String, Any>
            get() = emptyParams()
    }

    data class DetachSocialNetwork(
        private val socialNetwork: SocialNetwork
    ) : ProfileEvent {
        override val eventName: String = "detach_social_network"

        /**
         * The type is narrowed to Map<String, String>, which Kotlin allows because Map is
         * covariant in its value type. For example, FACEBOOK gives {kind=facebook}.
         */
        override val params: Map<String, String>
            get() = networkKindParam(socialNetwork)
    }

    object SomethingWentWrongClickEvent : ProfileEvent {
        override val eventName: String = "clicking_something_went_wrong_button_account_bottom_sheet"

        override val params : Map<String, Any>
            get() = emptyParams()
    }

    /**
     * Although it is nested here, this object implements ScreenEvent and not ProfileEvent, so it
     * is not a member of the sealed ProfileEvent family.
     */
    object RemovedAvatarScreenEvent : ScreenEvent {
        override val screenName: String = "removed_avatar_screen"

        override val eventName: String
            get() = super.eventName

        override val params: Map<String, Any>
            get() = super.params
    }
}
