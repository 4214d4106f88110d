package ru.syneren.youfix.ui.user.notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.DashboardItem
import app.dashboard.ListStateView
import app.dashboard.NotificationsView
import app.dashboard.UrgentNotificationAdapter
import app.dashboard.UrgentNotificationListPresenter
import app.dashboard.UrgentNotificationViewHolder
import app.listing.FragmentBinding
import app.listing.PageState
import app.offer.complete.CompletionContract
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import registration.scenario.RegistrationScenario
import ru.syneren.youfix.databinding.FragmentUrgentNotificationListBinding
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.notifications.CustomUrgentNotification
import ru.syneren.youfix.entity.notifications.RemovedPortfolioImagesUrgentNotification
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.removedphoto.RemovedPhotoFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ru.syneren.youfix.ui.user.profile.RemovedAvatarFragment
import ru.syneren.youfix.ui.user.profile.UserProfileArgs
import ui.mvp.ObservableProperty

/**
 * The user menu's urgent notifications screen: the paged list UrgentNotificationListPresenter
 * loads, and the screens a tapped notification leads to.
 */
class UrgentNotificationListFragment :
    BaseFragment2<ListStateView, NotificationsView, UrgentNotificationListPresenter.View2, UrgentNotificationListPresenter, UrgentNotificationListFragment.Args>(),
    NotificationsView, UrgentNotificationListPresenter.View2 {

    @Serializable
    object Args : FragmentBinding<UrgentNotificationListFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_urgent_notification_list

    override val router: UrgentNotificationListPresenter.View2 get() = this

    override fun getViewMethods(): NotificationsView = this

    override fun createPresenter(savedInstanceState: Bundle?): UrgentNotificationListPresenter = direct.instance()

    private val binding by viewBinding(FragmentUrgentNotificationListBinding::bind)

    private val adapter = UrgentNotificationAdapter { presenter.onNotificationClick(it) }

    override fun createViewState(): ListStateView = object : ListStateView {
        override var pagedListState: PageState<DashboardItem>? by ObservableProperty(::showPage)
        override var isLoadingShowed: Boolean by ObservableProperty { binding.pbUrgentNotifications.isVisible = it }
        override var isUserAuthorized: Boolean by ObservableProperty { binding.rvUrgentNotifications.isVisible = it }
    }

    override fun initViews() {
        super.initViews()
        binding.rvUrgentNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.rvUrgentNotifications.adapter = adapter
    }

    private fun showPage(state: PageState<DashboardItem>?) {
        val items = when (state) {
            is PageState.Loading -> state.alreadyFetchedItems
            is PageState.Result.Success -> state.result
            else -> emptyList()
        }
        binding.pbUrgentNotifications.isVisible = state is PageState.Loading
        adapter.submitList(items.map(::toRow))
    }

    private fun toRow(item: DashboardItem): UrgentNotificationViewHolder.Item {
        val title = when (item) {
            is DashboardItem.Custom -> item.title.orEmpty()
            is DashboardItem.NewResponses ->
                resources.getQuantityString(R.plurals.dashboard_responses_title, item.respondsCount, item.respondsCount)
            is DashboardItem.ForceMatch -> getString(R.string.dashboard_force_match_title)
            is DashboardItem.RateExecutor -> getString(R.string.dashboard_rate_executor_title)
            is DashboardItem.RemovedAvatar -> getString(R.string.dashboard_removed_avatar_title)
            is DashboardItem.RemovedPhoto -> getString(R.string.dashboard_removed_portfolio_images_title)
            else -> getString(R.string.dashboard_alert_title, item.description.orEmpty())
        }
        val iconUrl = (item as? DashboardItem.Custom)?.iconUrl
        return UrgentNotificationViewHolder.Item(
            item.id, title, item.description.orEmpty(), R.drawable.ic_urgent_notifications, iconUrl
        )
    }

    // region NotificationsView

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), getString(R.string.dashboard_confirm_email_subtitle, message), Toast.LENGTH_LONG).show()
    }

    override fun showConfirmation(state: CompletionContract.CompletionState, onOkClick: () -> Unit, onCancelClick: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.client_finish_alert_positive_title)
            .setMessage(state.taskName)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOkClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancelClick() }
            .show()
    }

    override fun showUnreadCount(count: Int) {}

    override fun showOnDismiss(onDismissAction: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.dashboard_alert_description)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDismissAction() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showUrgentNotification(notification: CustomUrgentNotification, user: User?) {
        AlertDialog.Builder(requireContext())
            .setTitle(notification.title)
            .setMessage(notification.description)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showOffer(offerId: Int) = openOffer(offerId)

    // endregion

    // region View2

    override fun openMyResponds() = openProfile()

    override fun openProfile() {
        ciceroneRouter.navigateTo(fragmentScreen(UserProfileArgs()))
    }

    override fun launchOnboardingPayment() = openProfile()

    override fun openTransactionsHistory() = openProfile()

    override fun openCreateOffer() = ciceroneRouter.exit()

    override fun openOffer(id: Int) {
        ciceroneRouter.navigateTo(fragmentScreen(OfferFragment.Args(OfferId.Global(id))))
    }

    override fun openMyOffers() = ciceroneRouter.exit()

    override fun toReview(params: MakeReviewParams) {
        ciceroneRouter.navigateTo(fragmentScreen(MakeReviewFragment.Args(params)))
    }

    override fun openRespondSelection(params: RespondSelectionFragment.Params) {
        ciceroneRouter.navigateTo(fragmentScreen(RespondSelectionFragment.Args(params)))
    }

    override fun openRateExecutor(params: RateOrReportExecutorFragment.Params) {
        ciceroneRouter.navigateTo(fragmentScreen(RateOrReportExecutorFragment.Args(params)))
    }

    override fun openOffersList(mode: UrgentNotificationListPresenter.View2.ViewMode) = ciceroneRouter.exit()

    override fun startRegistration(scenario: RegistrationScenario) = openProfile()

    override fun openRemovedImages(removedImages: RemovedPortfolioImagesUrgentNotification.RemovedImages) {
        ciceroneRouter.navigateTo(fragmentScreen(RemovedPhotoFragment.RemovedPhotoArgs(removedImages)))
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openRemovedAvatar(comment: String, image: String) {
        ciceroneRouter.navigateTo(fragmentScreen(RemovedAvatarFragment.Args(comment, image)))
    }

    override fun showOfferCompletion(offer: Offer) = openOffer(offer.offerId)

    override fun retry() = presenter.onStart()

    // endregion
}
