package ru.syneren.youfix.ui.respond.portfolio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import navigation.Screen2

class ScreenFactory(
    private val tag: String?,
    private val args: FragmentBinding<*>
) : Screen2 {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The given FragmentFactory is not used; the fragment is created by reflection and then
        // converted through ScreenArgs.
        val fragment = (AboutExecutorFragment::class.java.newInstance() as ScreenArgs).toFragment()
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    override fun getScreenKey(): String {
        // Without a tag, the key is a SHA-512 hex digest of the class's simple name, so every
        // untagged instance shares one key.
        return tag ?: AboutExecutorFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
    }

}
