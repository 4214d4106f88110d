/*
 * Hosts the contractor's steps in a child container driven by the "NaturalEntityDocsRouter"
 * Cicerone, with a step indicator bound to the StepperView state and SumsubLauncher for the
 * documents. The presenter drives the flow through the SearchView and AddressFilterView methods
 * implemented here: setCategories and showEmpty put the categories and address steps into the
 * child container, setQuery and setLoading start the Sumsub check, and showProgress, showError,
 * hideProgress and clearSelection end the flow. The steps report back through the FlowHost
 * methods, which forward to the presenter. The child navigator is attached only between onResume
 * and onPause.
 */
package ru.syneren.youfix.ui.lanratra.flow.host.ui

import android.os.Bundle
import androidx.core.view.isVisible
import app.listing.FragmentBinding
import app.offer.filter.AddressFilterView
import app.offer.filter.LorroVexFlowPresenter
import app.offer.filter.SearchView
import app.offer.filter.StepperView
import app.offer.filter.Steps
import app.onboarding.step.OnboardingStep
import app.onboarding.step.StepResult
import app.ui.base.BaseFragment2
import app.tasks.nav.OwnOffersRouter
import app.ui.binding.RegistrationStepsBinding2
import address.AddressEntryPoint
import address.UserRole2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.androidx.AppNavigator
import host.CiceroneRouter
import onboarding.AddressFlowEvent
import flowhost.FlowHost
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.RequiredDetailsAddAddressConfig
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.fields.AddressFieldsPresenter
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter
import ru.syneren.youfix.ui.lanratra.flow.address.ui.ExecutorAddressFieldsFragment
import ru.syneren.youfix.ui.lanratra.flow.categories.ui.ChooseExecutorCategoriesFragment
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import verification.SumsubLauncher

/**
 * Hosts the steps of the contractor sign-up flow (categories, address, documents) under one step
 * indicator; each step hands its result to this host, which passes it to LorroVexFlowPresenter.
 */
class LorroVexFlowFragment :
    BaseFragment2<StepperView, SearchView, AddressFilterView, LorroVexFlowPresenter, LorroVexFlowFragment.Args>(),
    FlowHost, CiceroneRouter, AddressFilterView {

    /**
     * offerArgs is passed on to the summary and review screens that end the flow.
     */
    @Serializable
    class Args(
        val offerArgs: OfferFragment.Args? = null
    ) : FragmentBinding<LorroVexFlowFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.registration_steps_2

    private val viewBinding: RegistrationStepsBinding2 by viewBinding(RegistrationStepsBinding2::bind)

    /**
     * The launcher gets its access token from the presenter through this lambda, not as a fixed
     * value.
     */
    private val sumsubLauncher = SumsubLauncher { presenter.getSumsubAccessToken().orEmpty() }

    /**
     * The fragment is its own router, so the presenter's routing calls land in the overrides
     * below.
     */
    override val router: AddressFilterView = this

    // The steps are shown in the child container by the docs flow's own router.
    private val stepsCicerone: Cicerone<OwnOffersRouter> by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<Cicerone<OwnOffersRouter>>("NaturalEntityDocsRouter")
    }

    private val stepsNavigator by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy because requireActivity throws before the fragment is attached; using
        // childFragmentManager keeps the step fragments as children of this fragment.
        AppNavigator(requireActivity(), R.id.childFragment, childFragmentManager)
    }

    override fun createPresenter(savedInstanceState: Bundle?): LorroVexFlowPresenter = direct.instance()

    override fun createViewState(): StepperView = object : StepperView {
        // The indicator marks currentIndex, while the text shows nextIndex of count; for example
        // nextIndex 2 and count 3 fill the step string with "2" and "3".
        override var steps: Steps by observable { steps ->
            viewBinding.stepsView.setCurrentStep(steps.currentIndex)
            viewBinding.stepNumberText.text = getString(
                R.string.add_natural_person_docs_step_index,
                steps.nextIndex.toString(),
                steps.count.toString()
            )
        }
        override var isLoadingShown: Boolean by observable {
            viewBinding.listProgress.isVisible = it
        }
    }

    override fun getViewMethods(): SearchView = object : SearchView {
        // The presenter hands over the verification token: the documents step runs in the SDK.
        override fun setQuery(query: String) {
            presenter.trackUploadDocuments()
            // The SDK reports the previous state first and then the current one; the presenter
            // takes the current one first, so the order is swapped here.
            sumsubLauncher.launch(requireActivity(), query) {
                withHandlers(
                    onStateChanged = { previous, current -> presenter.onSumsubStateChanged(current, previous) },
                    onCompleted = { result, state -> presenter.onSumsubCompleted(result, state) },
                    onEvent = { presenter.onSumsubEvent(it) },
                )
            }
        }

        override fun hideKeyboard() {
            this@LorroVexFlowFragment.hideKeyboard()
        }

        // The presenter calls this once the categories and address are saved: the documents step
        // follows, in the SDK, as for a flow reopened with both chosen.
        override fun setLoading(loading: Boolean) {
            // The address step is removed before the SDK starts, so the child container is left
            // empty behind it.
            clearStep()
            presenter.launchSumsub()
        }
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        // The toolbar's navigation means continue later, which the presenter answers with
        // hideProgress.
        viewBinding.toolbar.setNavigationOnClickListener { presenter.onContinueLaterClick() }
    }

    override fun onResume() {
        super.onResume()
        // Cicerone holds commands while no navigator is set, so steps routed while paused are
        // applied on resume.
        stepsCicerone.getNavigatorHolder().setNavigator(stepsNavigator)
    }

    override fun onPause() {
        stepsCicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    override fun handle(command: StepResult) {
        presenter.onStepResult(command)
    }

    override fun navigateTo(step: OnboardingStep) {
        presenter.onStepChanged(step)
    }

    override fun setLoading(loading: Boolean) {
        presenter.setLoading(loading)
    }

    override fun finishWithResult(event: AddressFlowEvent) {
        // An address chosen in the step takes the same path as any other step result, as
        // StepResult.AddressCreated.
        when (event) {
            is AddressFlowEvent.AddressChosenStep -> handle(StepResult.AddressCreated(event.address))
        }
    }

    override fun setCategories(categories: Set<Category>) {
        // newRootScreen clears the child stack, so the new step replaces whatever step was shown.
        stepsCicerone.router.newRootScreen(fragmentScreen(ChooseExecutorCategoriesFragment.Args(categories)))
    }

    override fun showSelection(categories: Set<Category>, address: Address) {
        // Categories and address are both chosen: only the documents step is left, run by the SDK.
        clearStep()
    }

    override fun showEmpty() {
        // The categories step is done: the address step follows.
        val addAddressCase = AddAddressCase(UserRole2.EXECUTOR, AddressEntryPoint.EXECUTOR_DOCS_UPLOAD)
        // A manual address with the required-details config, for the executor's docs-upload entry
        // point.
        val params = AddressFieldsPresenter.AddressFieldsParams(
            AddAddressFlow.Manual,
            RequiredDetailsAddAddressConfig,
            addAddressCase
        )
        stepsCicerone.router.newRootScreen(fragmentScreen(ExecutorAddressFieldsFragment.Args(
            ExecutorAddressFieldsPresenter.Params(null, params, addAddressCase),
            addAddressCase
        )))
    }

    private fun clearStep() {
        childFragmentManager.findFragmentById(R.id.childFragment)?.let {
            // commitAllowingStateLoss lets the removal run after onSaveInstanceState, where
            // commit() would throw.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    override fun showProgress() {
        // Documents finally rejected.
        sumsubLauncher.dismiss()
        // Replaces the whole flow on the outer router with the rejected-documents summary,
        // carrying offerArgs.
        ciceroneRouter.newRootScreen(fragmentScreen(DocsVerificationSummaryFragment.Args(
            R.string.rejected_docs_title,
            R.string.rejected_docs_description,
            args.offerArgs
        )))
    }

    override fun hideProgress() {
        // Registration left to be continued later.
        ciceroneRouter.exit()
    }

    override fun showError() {
        // Documents approved: the recognized data is shown for review.
        sumsubLauncher.dismiss()
        // Replaces the flow with the review scenario, carrying offerArgs.
        ciceroneRouter.newRootScreen(
            ScenarioScreenFactory.createScreen(RegistrationScenario.ReviewDocsScenario(args.offerArgs))
        )
    }

    override fun setButtonsEnabled(onboarding: Boolean, reset: Boolean) {
        // Only the onboarding flag is applied, enabling or disabling the toolbar.
        viewBinding.toolbar.isEnabled = onboarding
    }

    override fun clearSelection() {
        // Documents sent and pending review: the flow closes.
        sumsubLauncher.dismiss()
        ciceroneRouter.exit()
    }

    override fun onDestroy() {
        // Dismissed here as well as on each finish path, so the SDK is closed however the host
        // goes away.
        sumsubLauncher.dismiss()
        super.onDestroy()
    }
}
