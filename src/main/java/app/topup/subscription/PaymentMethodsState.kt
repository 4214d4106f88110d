/*
 * Models the payment-methods screen as one of three states. Each state fixes whether it is an
 * error, which methods it holds, which MethodsAction it offers, and whether loading has finished.
 * Only Loaded carries methods; Idle and FailedToLoad always report an empty set and isLoaded
 * false.
 */
package app.topup.subscription

import payments2.PaymentMethod

sealed interface PaymentMethodsState {
    val isError: Boolean
    val methods: Set<PaymentMethod>
    val reloadAction: MethodsAction
    val isLoaded: Boolean

    object Idle : PaymentMethodsState {
        override val isError: Boolean
            get() = false
        override val methods: Set<PaymentMethod>
            get() = emptySet()
        override val reloadAction: MethodsAction
            get() = MethodsAction.NON
        override val isLoaded: Boolean
            get() = false
    }

    data class FailedToLoad(val allowToReload: Boolean) : PaymentMethodsState {
        override val isError: Boolean
            get() = true
        override val methods: Set<PaymentMethod>
            get() = emptySet()
        override val reloadAction: MethodsAction
            get() = if (allowToReload) MethodsAction.RELOAD_METHODS else MethodsAction.NON
        override val isLoaded: Boolean
            get() = false

    }

    /**
     * The button flag is kept apart from reloadAction, which is always TOP_UP here, so the action
     * can be disabled while methods are still shown.
     */
    data class Loaded(
            override val methods: Set<PaymentMethod>,
            val isActionButtonEnabled: Boolean
    ) : PaymentMethodsState {
        override val isError: Boolean
            get() = false
        override val reloadAction: MethodsAction
            get() = MethodsAction.TOP_UP
        override val isLoaded: Boolean
            get() = true

    }
}
