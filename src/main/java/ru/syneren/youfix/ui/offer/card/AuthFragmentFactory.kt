package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.auth.AuthFragment

class AuthFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * The factory argument is unused. AuthFragment needs a public no-arg constructor and must
     * implement ScreenArgs, or reflection or the casts throw.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (AuthFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * All untagged instances share this key.
     */
    override fun screenKey(): String {
        return tag ?: AuthFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
