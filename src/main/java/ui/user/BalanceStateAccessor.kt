/*
 * Exposes the balance of a given ProfileView as a bound, read-write property reference.
 */
package ui.user

import kotlin.reflect.KMutableProperty0

private object BalanceStateAccessor : (ProfileView) -> KMutableProperty0<BalanceState> {
    override fun invoke(receiver: ProfileView): KMutableProperty0<BalanceState> = receiver::balance
}
