package ru.syneren.youfix.ui.user.menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import navigation.Screen

/**
 * The child screen the user menu shows for the args: keyed by the SHA-512 hex of the fragment's
 * simple name, created by reflection (a public no-argument constructor) and given the args.
 */
inline fun <reified F, A : FragmentBinding<F>> registerScreenBy(args: A): Screen
        where F : Fragment, F : ScreenArgs<in A> =
    object : Screen {
        override val screenKey: String
            get() = F::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment =
            F::class.java.getDeclaredConstructor().newInstance().also { it.saveArgs(args) }
    }
