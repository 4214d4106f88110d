package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.ui.base.ScreenArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.review.MakeReviewFragment

internal class MakeReviewFactory(
    private val customTitle: String?,
    private val args: FragmentBinding
) : c_2 {

    override fun a(screens: n_2): Fragment {
        // Reflective creation requires MakeReviewFragment to keep a public no-argument
        // constructor; the args are saved on the fragment before it is returned.
        return (MakeReviewFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).fragment.also {
            (it as ScreenArgs<FragmentBinding>).saveArgs(args)
        }
    }

    /**
     * With no custom title the key is the SHA-512 hex of the simple class name, shared by every
     * untitled instance.
     */
    override fun d(): String = customTitle ?: MakeReviewFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
