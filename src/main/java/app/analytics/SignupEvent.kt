/*
 * Collects the analytics of the registration and login flow as singleton objects under one
 * interface. The screen objects supply only a screen name, and the rest supply only an event name,
 * most of them starting with "clk_". None of them overrides params, and callers pass the shared
 * object itself rather than building instances.
 */
package app.analytics

interface SignupEvent : AnalyticsEvent {
    object RegistrationScreen : SignupEvent, ScreenEvent {
        override val screenName: String
            get() = "registration_screen"

    }

    object ChooseFlowScreen : SignupEvent, ScreenEvent {
        override val screenName: String
            get() = "choose_flow_screen"
    }

    /**
     * This is the only object here that also implements ClickEvent, and its name starts with
     * "click_" rather than "clk_".
     */
    object RegistrationClickEvent : SignupEvent, ClickEvent {
        override val eventName: String
            get() = "click_registration"
    }

    /**
     * This and the next object cover name entry for the Facebook and Google signups. The provider
     * is carried in the event name, not in a parameter.
     */
    object NameSignupFacebookEvent : SignupEvent {
        override val eventName: String
            get() = "name_signup_facebook"
    }

    object NameSignupGoogleEvent : SignupEvent {
        override val eventName: String
            get() = "name_signup_google"
    }

    object PhoneVerificationEvent : SignupEvent {
        override val eventName: String
            get() = "phone_verification"
    }

    object RequestCodeViaWhatsAppClick : SignupEvent {
        override val eventName: String
            get() = "clk_request_code_via_whats_app"
    }

    object DialButtonClick : SignupEvent {
        override val eventName: String
            get() = "clk_dial_button"
    }

    object RequestCodeAgainEvent : SignupEvent {
        override val eventName: String
            get() = "request_code_again"
    }

    object BackButtonClick : SignupEvent {
        override val eventName: String
            get() = "clk_back_button"
    }

    /**
     * Its screen name "authorization_on_response_screen" differs from the object name, so match
     * reports by that string rather than by the class.
     */
    object AuthorizationResponseScreen : SignupEvent, ScreenEvent {
        override val screenName: String
            get() = "authorization_on_response_screen"
    }

    object ContinueRegistrationRequiredEvent : SignupEvent {
        override val eventName: String
            get() = "continue_registration_required"
    }

    object ContinueWithoutRegistrationClick : SignupEvent {
        override val eventName: String
            get() = "clk_continue_without_registration"
    }

    object LoginClick : SignupEvent {
        override val eventName: String
            get() = "clk_login"
    }

    object SendSmsCodeEvent : SignupEvent {
        override val eventName: String
            get() = "send_sms_code"
    }

    object SignupButtonClick : SignupEvent {
        override val eventName: String
            get() = "clk_signup_button"
    }

    object SignupViaGoogleClick : SignupEvent {
        override val eventName: String
            get() = "clk_signup_via_google"
    }

    object SignupViaFacebookClick : SignupEvent {
        override val eventName: String
            get() = "clk_signup_via_facebook"
    }

    object NameInputScreen : SignupEvent, ScreenEvent {
        override val screenName: String
            get() = "name_input_screen"
    }

    object CheckSmsCodeScreen : SignupEvent, ScreenEvent {
        override val screenName: String
            get() = "check_sms_code_screen"
    }
}
