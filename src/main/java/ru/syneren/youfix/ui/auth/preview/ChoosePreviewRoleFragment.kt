/*
 * Shows a screen where the user picks a preview role. Card clicks go to a presenter taken from the
 * DI container. The presenter answers through roleListener, which the base class exposes as the
 * router. Each role choice resets the Cicerone navigation chain to a UserMenuFragment screen built
 * by CreateTaskScreen or ExecutorScreen with the matching preview args. App-content requests go to
 * routerHolder.
 */
package ru.syneren.youfix.ui.auth.preview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.BaseFragment2
import app.ui.base.ScreenArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.ClientExecutorBinding as FragmentChoosePreviewRoleBinding
import app.common.HashAlgorithm
import app.common.digestHex
import dev.chrisbanes.insetter.applyInsetter
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.listing.FragmentBinding
import mineren.createRouter
import app.user.startscreen.StartScreen
import ru.syneren.youfix.entity.model.DeepLink
import roleselection.EmptyState
import roleselection.InitialState
import roleselection.RoleSelectionPresenter
import roleselection.RoleSelectionView
import roleselection.State as RoleSelectionViewState
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.screens.UserMenuFragment

class ChoosePreviewRoleFragment : BaseFragment2<RoleSelectionViewState,
        Any,
        RoleSelectionView,
        RoleSelectionPresenter,
        ChoosePreviewRoleFragment.Args>() {

    @Serializable
    class Args : FragmentBinding<ChoosePreviewRoleFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_choose_preview_role

    /**
     * Binds to the fragment's view on access; requireView throws if this is read before the view
     * exists or after it is destroyed.
     */
    private val viewBinding: FragmentChoosePreviewRoleBinding by viewBinding { fragment: Fragment ->
        FragmentChoosePreviewRoleBinding.bind(fragment.requireView())
    }

    /**
     * Both role callbacks use newRootChain, which drops the current back stack, so back from the
     * user menu does not return here.
     */
    private val roleListener: RoleSelectionView = object : RoleSelectionView {
        override fun openClientScreen() {
            ciceroneRouter.newRootChain(
                CreateTaskScreen(args = UserMenuArgs.CreateTaskPreview)
            )
        }

        override fun openContractorScreen() {
            ciceroneRouter.newRootChain(
                ExecutorScreen(args = UserMenuArgs.ExecutorPreview)
            )
        }

        override fun openAppContent(screen: StartScreen, deepLink: DeepLink.AppContent?) =
            routerHolder.openAppContent(screen, deepLink)
    }

    /**
     * The lambda defers reading ciceroneRouter until a route is opened, so the holder can be built
     * while the fragment is constructed.
     */
    private val routerHolder = createRouter { ciceroneRouter }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getViewMethods(): EmptyState = EmptyState
    override val router: RoleSelectionView get() = roleListener

    override fun createViewState(): InitialState = InitialState
    override fun createPresenter(bundle: Bundle?): RoleSelectionPresenter {
        // The presenter comes from the Kodein container; the saved-state bundle is not used.
        return direct.instance()
    }

    override fun initViews() {
        toolbar = viewBinding.toolbar
        super.initViews()
        setHasOptionsMenu(true)

        // The back arrow is shown only when the parent fragment manager has at least one back
        // stack entry to return to.
        if (parentFragmentManager.backStackEntryCount >= 1) {
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        }

        // Window insets handling for the root view
        viewBinding.root.applyInsetter {
            type(statusBars = true, navigationBars = true) {
                padding()
            }
        }

        // The executor card reports a contractor choice to the presenter, and the client card
        // reports a client choice.
        viewBinding.executor.root.setOnClickListener { onCreateTaskClicked(it) }
        viewBinding.client.root.setOnClickListener { onExecutorClicked(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar navigation button arrives with the home id and triggers an activity back
        // press. Other items return false so they are not consumed.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            false
        }
    }

    private fun onCreateTaskClicked(view: View) = presenter.onContractorSelected()
    private fun onExecutorClicked(view: View) = presenter.onClientSelected()

    /**
     * Without stringKey, the key is the SHA-512 hex digest of UserMenuFragment's simple name, so
     * this screen and ExecutorScreen share one key. createFragment ignores the factory, builds
     * UserMenuFragment through its no-argument constructor, and stores args on the fragment that
     * ScreenArgs exposes.
     */
    class CreateTaskScreen(
        private val stringKey: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override val screenKey: String get() =
            stringKey ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment =
            (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>)
                .fragment
                .apply {
                    @Suppress("UNCHECKED_CAST")
                    (this as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
                }
    }

    /**
     * Built the same way as CreateTaskScreen. Here it carries the executor preview args.
     */
    class ExecutorScreen(
        private val stringKey: String? = null,
        private val args: FragmentBinding<*>
    ) : FragmentScreen {
        override val screenKey: String get() =
            stringKey ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment =
            (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>)
                .fragment
                .apply {
                    @Suppress("UNCHECKED_CAST")
                    (this as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
                }
    }
}
