/*
 * Maps each start screen choice to a navigation FragmentScreen whose fragment receives its
 * arguments when it is created. Four choices open UserMenuFragment with different menu args, and
 * one opens ChoosePreviewRoleFragment.
 */
package ui.user

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.screens.UserMenuFragment
import app.ui.base.ScreenArgs
import app.user.startscreen.StartScreen
import navigation.FragmentScreen
import ru.syneren.youfix.ui.auth.preview.ChoosePreviewRoleFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs

fun StartScreen.createScreen(): FragmentScreen {
    // The when has no else branch, so adding a StartScreen value needs a matching branch here.
    return when (this) {
        StartScreen.CREATE_OFFER -> fragmentScreen<UserMenuFragment>(UserMenuArgs.CreateOffer)
        StartScreen.OFFER_SEARCH -> fragmentScreen<UserMenuFragment>(UserMenuArgs.OffersSearch())
        StartScreen.CLIENT_TASKS -> fragmentScreen<UserMenuFragment>(UserMenuArgs.ClientTasks())
        StartScreen.EXECUTOR_TASKS -> fragmentScreen<UserMenuFragment>(UserMenuArgs.ExecutorTasks())
        StartScreen.PREVIEW_ROLE_SELECTION -> fragmentScreen<ChoosePreviewRoleFragment>(ChoosePreviewRoleFragment.Args())
    }
}

// Screen keyed by the hashed fragment class name; the fragment is created by reflection and gets the args.
private inline fun <reified T : Fragment> fragmentScreen(args: FragmentBinding<*>, key: String? = null): FragmentScreen =
    object : FragmentScreen {
        // No caller passes key, so the four UserMenuFragment screens share one key, the SHA-512
        // hex of UserMenuFragment; the key is recomputed on each read.
        override val screenKey: String
            get() = key ?: T::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            // T must have a public no-argument constructor and implement ScreenArgs, or
            // creation throws.
            val fragment = T::class.java.newInstance()
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
            return fragment
        }
    }
