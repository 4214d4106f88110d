package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.ui.base.ScreenArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

internal class RespondSelectionFactory(
    private val customTitle: String?,
    private val args: FragmentBinding
) : c_2 {

    override fun a(screens: n_2): Fragment {
        // Builds a fresh RespondSelectionFragment by reflection, so it needs a public no-argument
        // constructor, then stores the binding args on it before returning it.
        return (RespondSelectionFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).fragment.also {
            (it as ScreenArgs<FragmentBinding>).saveArgs(args)
        }
    }

    /**
     * Without a custom title the key is the SHA-512 hex of the simple class name, so every
     * untitled instance shares one key.
     */
    override fun d(): String = customTitle ?: RespondSelectionFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
