/*
 * Drives the contractor task screen with its three tabs. The opened tab is kept in a stored view
 * state that starts at initialTab. Selecting a tab reports it to analytics, and pausing the screen
 * reports a screen event. openTab maps each tab to one router call, and when the screen starts it
 * finishes onboarding through the host.
 */
package app.offers.list

import app.analytics.EventConsumer
import app.analytics.TaskTabEvent
import app.ui.base.BasePresenter
import app.ui.base.BasePresenter.Dependencies
import onboarding.OnboardingFinisherFactory

class MyTasksContractorPresenter(
    deps: Dependencies,
    private val initialTab: TaskTab2,
    private val analytics: EventConsumer,
    private val onboardingPresenterFactory: OnboardingFinisherFactory

) : BasePresenter<MyTasksContractorView, OnboardingHost, MyTasksRouter2>(deps) {

    /**
     * The finisher is created lazily, on first use in onStarted or cancelOnboarding, and its value
     * may be null, so every use is null-safe.
     */
    private val onboardingLazy = lazy { onboardingPresenterFactory.create() }

    val tabState = object : MyTasksContractorView {
        override var openedTab: TaskTab2 by store(
            { it::openedTab }, initialTab
        )
    }

    fun cancelOnboarding() {
        onboardingLazy.value?.finishUserMenuOnboarding()
    }

    fun selectTab(tab: TaskTab2) {
        analytics.track(TaskTabEvent.ExecutorTabSelect(tab))
        // The analytics event is sent before the state changes, so it is sent even when the same
        // tab is selected again.
        tabState.openedTab = tab
    }

    fun openTab(tab: TaskTab2) {
        when (tab) {
            TaskTab2.CURRENT -> requireRouter().showCurrentTab()
            TaskTab2.RESPONDS -> requireRouter().showRespondsTab()
            TaskTab2.ARCHIVE -> requireRouter().showArchiveTab()
        }
    }

    override fun onStarted() {
        // The host's finishCallback runs only if onboarding is not yet completed, and it may
        // itself be null.
        onboardingLazy.value?.runIfNotCompleted { getRespondState().finishCallback?.invoke() }
    }

    override fun onPaused() {
        analytics.track(TaskTabEvent.ExecutorTasksScreen)
    }

}
