/*
 * Maps each RegistrationScenario to a Cicerone FragmentScreen for the matching registration
 * fragment. createScreen is an exhaustive when over the sealed interface, so adding a scenario
 * subtype will not compile until a branch is added here. Each private screen class follows one
 * pattern: it creates its fragment class reflectively, casts it to ScreenArgs and saves the given
 * FragmentBinding args on it before returning the fragment. When no screenName is given, the
 * screen key is a SHA-512 hex digest of the fragment's simple class name, so two screens of the
 * same class share a key.
 */
package registration.scenario

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import app.common.HashAlgorithm
import app.common.digestHex

import app.listing.FragmentBinding

import app.ui.base.ScreenArgs

import com.github.terrakok.cicerone.androidx.FragmentScreen

import ru.syneren.youfix.ui.lanratra.categories.ui.SelviNorFragment
import ru.syneren.youfix.ui.lanratra.chooserole.ui.ChooseRoleFragment
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment
import ru.syneren.youfix.ui.lanratra.review.ui.ReviewAutoVerifiedDocsFragment

object ScenarioScreenFactory {

    fun createScreen(scenario: RegistrationScenario): FragmentScreen = when (scenario) {
        is RegistrationScenario.StartRegistrationScenario -> {
            // With the role already chosen the user goes straight to the LorroVex flow and any
            // offer args go with it; otherwise the user picks a role first.
            if (scenario.isUserRoleSelected) {
                LorroVexFlowScreen(args = LorroVexFlowFragment.Args(scenario.offerArgs))
            } else {
                ChooseRoleScreen(args = ChooseRoleFragment.Args())
            }
        }
        is RegistrationScenario.ReviewDocsScenario -> {
            ReviewAutoVerifiedDocsScreen(args = ReviewAutoVerifiedDocsFragment.Args(scenario.offerArgs))
        }
        is RegistrationScenario.ResumeScenario -> {
            // Resuming opens the same LorroVex flow as a fresh start, but with
            // LorroVexFlowFragment.Args() built without offer args.
            LorroVexFlowScreen(args = LorroVexFlowFragment.Args())
        }
        // EditCategoriesScenario is an object, so it is matched by equality instead of with is.
        RegistrationScenario.EditCategoriesScenario -> {
            EditCategoriesScreen(args = SelviNorFragment.Args())
        }
    }

    private class LorroVexFlowScreen(
        private val screenName: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        /**
         * newInstance calls the public no-argument constructor, and the ScreenArgs cast throws
         * ClassCastException if the fragment class does not implement ScreenArgs. The args are
         * saved before the fragment is returned.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            (LorroVexFlowFragment::class.java.newInstance() as ScreenArgs<*>).fragment
                .also { @Suppress("UNCHECKED_CAST") (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }

        // Falls back to a hash of the fragment class name when no explicit key is given
        override val screenKey: String get() =
            screenName ?: LorroVexFlowFragment::class.java.simpleName.digestHex(
                HashAlgorithm.SHA_512
            )
    }

    private class ChooseRoleScreen(
        private val screenName: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment =
            (ChooseRoleFragment::class.java.newInstance() as ScreenArgs<*>).fragment
                .also { @Suppress("UNCHECKED_CAST") (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }

        override val screenKey: String get() =
            screenName ?: ChooseRoleFragment::class.java.simpleName.digestHex(
                HashAlgorithm.SHA_512
            )
    }

    private class ReviewAutoVerifiedDocsScreen(
        private val screenName: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment =
            (ReviewAutoVerifiedDocsFragment::class.java.newInstance() as ScreenArgs<*>).fragment
                .also { @Suppress("UNCHECKED_CAST") (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }

        override val screenKey: String get() =
            screenName ?: ReviewAutoVerifiedDocsFragment::class.java.simpleName.digestHex(
                HashAlgorithm.SHA_512
            )
    }

    private class EditCategoriesScreen(
        private val screenName: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {

        override fun createFragment(factory: FragmentFactory): Fragment =
            (SelviNorFragment::class.java.newInstance() as ScreenArgs<*>).fragment
                .also { @Suppress("UNCHECKED_CAST") (it as ScreenArgs<FragmentBinding<*>>).saveArgs(args) }

        override val screenKey: String get() =
            screenName ?: SelviNorFragment::class.java.simpleName.digestHex(
                HashAlgorithm.SHA_512
            )
    }

}
