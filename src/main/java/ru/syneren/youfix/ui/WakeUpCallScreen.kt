/*
 * Navigation screen that builds a new WakeUpCallFragment by reflection and stores the given
 * binding in it through ScreenArgs before returning it.
 */
package ru.syneren.youfix.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import app.common.HashAlgorithm
import app.common.digestHex

import navigation.Screen

import app.ui.base.ScreenArgs

import app.listing.FragmentBinding

import ru.syneren.youfix.ui.offer.WakeUpCallFragment

class WakeUpCallScreen(private val tag: String?, private val args: FragmentBinding<*>) : Screen {

    override fun createFragment(factory: FragmentFactory): Fragment {
        // newInstance needs a public no-argument constructor. The casts throw ClassCastException
        // if the instance does not implement ScreenArgs. saveArgs is applied to the object
        // returned by .fragment, so that object must implement ScreenArgs too.
        return (WakeUpCallFragment::class.java.newInstance() as ScreenArgs<FragmentBinding<*>>).fragment
            .also { (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }
    }

    // Without an explicit tag the SHA-512 digest of the fragment class name is used
    override fun screenTag(): String = tag ?: WakeUpCallFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

}
