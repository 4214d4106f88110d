/*
 * Role-choice screen: each role card click is forwarded to the StartScreenPresenter taken from the
 * Kodein container, and navigation goes through the router object. That router either pushes the
 * LorroVex flow onto the Cicerone stack or passes app content to a deep-link router. The deep-link
 * router is built on the same Cicerone router. The view state and view methods are fixed empty
 * objects, so the fragment holds no screen state of its own.
 */
package ru.syneren.youfix.ui.lanratra.chooserole.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import mineren.createRouter as createDeepLinkRouter
import dev.chrisbanes.insetter.applyInsetter
import app.listing.FragmentBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.ClientExecutorBinding2 as FragmentChooseRoleBinding
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment
import app.user.startscreen.StartScreen as StartScreenDestination
import startscreen.EmptyModel
import startscreen.EmptyViewState
import startscreen.StartScreenPresenter
import startscreen.StartScreenView
import startscreen.ViewState

class ChooseRoleFragment : BaseFragment2<ViewState, Any, StartScreenView, StartScreenPresenter, ChooseRoleFragment.Args>() {

    @Serializable
    class Args : FragmentBinding<ChooseRoleFragment>()

    override fun getLayoutId() = R.layout.fragment_choose_role
    private val viewBinding by viewBinding(FragmentChooseRoleBinding::bind)

    override fun createPresenter(savedInstanceState: Bundle?): StartScreenPresenter = direct.instance()

    override fun createViewState(): EmptyViewState {
        return EmptyViewState
    }

    override fun getViewMethods() = EmptyModel

    override fun initViews() = with(viewBinding) {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        // The back arrow appears only when at least one entry is already on the parent's back
        // stack, so a fragment shown as the first screen gets no navigation icon.
        if (parentFragmentManager.backStackEntryCount >= 1) {
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        }

        // Pads the root by the status and navigation bar insets so the content is not drawn under
        // the system bars.
        root.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        executorInfo.root.setOnClickListener(::onRoleOneClick)
        clientInfo.root.setOnClickListener(::onRoleTwoClick)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar navigation icon reports the home id; returning true consumes the click,
            // and any other item falls through with false.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> false
        }
    }

    private fun onRoleOneClick(view: View) {
        presenter.onContractorRoleChosen()
    }

    private fun onRoleTwoClick(view: View) {
        presenter.onClientRoleChosen()
    }

    /**
     * Implements the StartScreenView navigation callbacks; the contractor flow is always opened
     * with default flow arguments and no explicit screen name.
     */
    override val router: StartScreenView = object : StartScreenView {
        override fun openContractorScreen() {
            ciceroneRouter.navigateTo(
                    LorroVexFlowScreen(
                            args = LorroVexFlowFragment.Args()
                    )
            )
        }

        override fun openAppContent(screen: StartScreenDestination, content: DeepLink.AppContent?) {
            deepLinkRouter.openAppContent(screen, content)
        }

    }

    /**
     * The lambda defers reading ciceroneRouter until a route is opened, so declaring this after
     * router works because router only touches it when a callback runs.
     */
    private val deepLinkRouter = createDeepLinkRouter { ciceroneRouter }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

}
