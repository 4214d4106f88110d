/*
 * Builds a TopUpBinding from the fragment's root view; requireView throws if the fragment has no
 * view yet.
 */
package ru.syneren.youfix.ui.topup.subscription

import androidx.fragment.app.Fragment
import app.ui.binding.TopUpBinding

object PurchaseSubscriptionBindingFunction : (Fragment) -> TopUpBinding {
    operator override fun invoke(fragment: Fragment): TopUpBinding {
        return TopUpBinding.bind(fragment.requireView())
    }
}
