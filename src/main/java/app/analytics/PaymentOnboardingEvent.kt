/*
 * Groups the analytics events of a two-step payment onboarding flow: an open-screen event per
 * step, a balance click, and next and skip clicks. The step screens are nested here but implement
 * only ScreenEvent, so they are not PaymentOnboardingEvent values. Next and skip each reuse one
 * event name for both steps and tell them apart only by the step param.
 */
package app.analytics

interface PaymentOnboardingEvent : AnalyticsEvent {
    object PaymentOnboardingStep1Screen : ScreenEvent {
        override val screenName = "payment_onboarding_step_1"
    }

    object PaymentOnboardingStep2Screen : ScreenEvent {
        override val screenName = "payment_onboarding_step_2"
    }

    object BalancePaymentOnboarding : PaymentOnboardingEvent {
        override val eventName = "clk_balance_payment_onboarding"
    }

    object NextPaymentOnboardingStep1 : PaymentOnboardingEvent {
        override val eventName = "clk_next_payment_onboarding"
        override val params = mapOf("step" to "step_1")
    }

    object SkipPaymentOnboardingStep1 : PaymentOnboardingEvent {
        override val eventName = "skip_payment_onboarding"
        override val params = mapOf("step" to "step_1")
    }

    object NextPaymentOnboardingStep2 : PaymentOnboardingEvent {
        override val eventName = "clk_next_payment_onboarding"
        override val params = mapOf("step" to "step_2")
    }

    object SkipPaymentOnboardingStep2 : PaymentOnboardingEvent {
        override val eventName = "skip_payment_onboarding"
        override val params = mapOf("step" to "step_2")
    }
}
