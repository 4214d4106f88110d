package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.ui.base.ScreenArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment

class SubscriptionPlansFactory(
    private val customTitle: String?,
    private val args: FragmentBinding
) : c_2 {
    override fun a(screens: n_2): Fragment {
        // SubscriptionPlansFragment is created reflectively, so it must keep a public no-argument
        // constructor; args are saved before returning.
        return (SubscriptionPlansFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).fragment.also {
            (it as ScreenArgs<FragmentBinding>).saveArgs(args)
        }
    }

    /**
     * When the title is null the key becomes the SHA-512 hex of the simple class name.
     */
    override fun d(): String = customTitle ?: SubscriptionPlansFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
