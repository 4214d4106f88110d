/*
 * A Cicerone screen that builds the subcategories fragment and stores the given arguments in it
 * before returning it. Its key is either the given tag or a hash of the class name.
 */
package ru.syneren.youfix.ui.lanratra.flow.categories.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.ArgsFragment as ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.listing.FragmentBinding
import app.common.HashAlgorithm
import app.common.digestHex
import ru.syneren.youfix.ui.lanratra.categories.ui.ChooseExecutorSubcategoriesFragment

class SubcategoriesFragmentFactory(
    private val tag: String? = null,
    private val args: FragmentBinding<*>
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        // Built by reflection, which needs a public no-arg constructor; the passed FragmentFactory
        // is not used.
        val fragment = (ChooseExecutorSubcategoriesFragment::class.java.newInstance() as ScreenArgs).asFragment()
        (fragment as ScreenArgs).saveArgs(args)
        return fragment
    }

    /**
     * With no tag, every instance yields the same key: the SHA-512 hex digest of the simple class
     * name.
     */
    override val screenKey: String
        get() = tag ?: ChooseExecutorSubcategoriesFragment::class.java.simpleName
            .digestHex(algorithm = HashAlgorithm.SHA_512)

}
