package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.common.HashAlgorithm
import hashing.digestHex
import app.ui.base.ScreenArgs
import app.listing.FragmentBinding
import navigation.Screen2
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment

class ExecutorSelectionFragmentFactory(
    private val tag: String?,
    private val args: FragmentBinding
) : Screen2 {
    /**
     * ExecutorSelectionFragment and the fragment it exposes must both implement ScreenArgs, or a
     * ClassCastException follows.
     */
    override fun createFragment(factory: n_2): Fragment {
        val fragment = (ExecutorSelectionFragment::class.java.newInstance() as ScreenArgs).fragment
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * The tag takes priority. Otherwise the key depends only on the class name.
     */
    override fun screenKey(): String {
        return tag ?: ExecutorSelectionFragment::class.java.simpleName.digestHex(
            HashAlgorithm.SHA_512
        )
    }
}
