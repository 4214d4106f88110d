/*
 * Keeps the client's opened task tab and reports tab choices to analytics. The tab state starts at
 * the initial tab only for a logged-in user and is null otherwise; selectTab records an event
 * before updating it. On resume, while onboarding is not completed, the ready callback runs if
 * present; on pause a screen event is tracked.
 */
package app.offers.list

import app.analytics.EventConsumer
import app.analytics.TaskTabEvent
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import onboarding.OnboardingFinisherFactory

class MyTasksPresenter(
	deps: BasePresenter.Dependencies,
	private val initialTab: TaskTab,
	private val analytics: EventConsumer,
	private val onboardingPresenterFactory: OnboardingFinisherFactory,
	private val authDao: UserAuthDao,
	) : BasePresenter<TabStateHolder, TabReadyProvider, MyTasksRouter>(deps) {

	private val onboardingPresenter by lazy { onboardingPresenterFactory.create() }

	private val _tabState = object : TabStateHolder {
		// The login check runs once, when this holder is created.
		override var openedTab: TaskTab? by store(
			{ holder: TabStateHolder -> holder::openedTab },
			if (isLoggedIn()) initialTab else null
		)
	}

	fun selectTab(tab: TaskTab) {
		analytics.track(TaskTabEvent.ClientTabSelect(tab))
		getTabState().openedTab = tab
	}

	fun isLoggedIn(): Boolean {
		// Logged in means an access token is stored; any non-null token counts.
		return authDao.accessToken != null
	}

	fun dismissOnboarding() {
		onboardingPresenter?.finishUserMenuOnboarding()
	}

	fun navigateToTasks() {
		requireRouter().showTasksContent()
	}

	override fun onResume() {
		onboardingPresenter?.runIfNotCompleted {
			getRespondState().getReadyCallback()?.invoke()
		}
	}

	override fun onPause() {
		analytics.track(TaskTabEvent.ClientTasksScreen)
	}

	fun getTabState(): TabStateHolder {
		return _tabState
	}

}
