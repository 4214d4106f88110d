/*
 * Declares the Kodein bindings for the user-facing features: feedback and contact screens,
 * notifications, reviews, portfolio editing and languages, profile editing, app updates, account
 * state and auth events. Kodein calls this object's invoke with a DI.Builder when the module is
 * built. Each line registers one type under the default null tag, with a creator that runs only
 * when that type is requested. Providers give a new object per request, singletons give one shared
 * object per container, and factories give a new object per call that takes an argument. Since
 * objects are made lazily at lookup time, the order of these lines does not affect which
 * dependencies can be resolved.
 */
package app.di

import app.category2.GetAllCategoriesUseCase
import app.ui.contactus.ContactUsPresenter
import app.dashboard.NotificationAdapter
import app.dashboard.NotificationHistoryPresenter
import app.profile.UserProfilePresenter
import app.feedback.FeedbackPhotoUploader
import app.feedback.UploadLinkLoader
import app.fiscal.GalnoTroViewModel
import app.galnotro.OwnGalnoTroUseCase
import app.galnotro.SetOwnGalnoTroUseCase
import app.notifications.GetNotificationsCountUseCaseImpl
import app.notifications.GetNotificationsUseCase
import app.notifications.GetUrgentNotificationsUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.PageThroughNotifications
import app.notifications.PageThroughUrgentNotifications
import app.dashboard.UrgentNotificationListPresenter
import app.profile.EditUserProfilePresenter
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.notifications.UrgentNotificationsInfoSource
import app.notifications.UserNotifiedDao
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import app.policy.PoliciesSource
import portfolio.AddLanguageRequest
import portfolio.AddLanguagesRequest
import portfolio.CreatePortfolioUseCase
import portfolio.LoadLanguagesRequest
import portfolio.PortfolioLanguagesSyncer
import portfolio.PortfolioWithOwnerRequest
import app.portfolio.PortfolioBlockResultHolder
import app.portfolio.ChoosePortfolioLanguagesPresenter
import app.portfolio.CreatePortfolioPresenter
import app.portfolio.LanguagesListType
import app.portfolio.PortfolioBlockEditViewModel
import app.profile.ProfilePresenter
import ui.removedphotos.RemovedPhotosViewModel
import app.offer.rate.ReviewsSource
import ru.syneren.youfix.domain.auth.AuthEventSource
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.user.NoMatchesNotificationPresenter
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter
import app.ui.updateapp.UpdateAppPresenter
import app.domain.user.GetUserBalanceUseCase
import app.domain.user.GetUserRatingUseCase
import app.domain.user.UpdateUserProfileRequest
import app.domain.user.UpdateUserUseCase
import app.domain.user.UserProfileUseCase
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import org.kodein.di.instance
import ui.user.FeedbackPresenter
import ui.user.UserMenuPresenter
import userrole.UserRoleRepository
import app.user.state.AccountStateStore
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.upload.image.ImageValidator
import portfolio.PortfolioPhotoUploader
import portfolio.UploadFileRequest

// Bindings of the user module: providers, singletons and factories
object UserModuleDeclaration : (DI.Builder) -> Unit {
	/**
	 * Implementing (DI.Builder) -> Unit lets this object be passed straight in as a module's init
	 * block. Each type is bound only once here, because without an override Kodein rejects a
	 * duplicate binding for the same type and tag when it builds the container.
	 */
	override fun invoke(bindingBuilder: DI.Builder) {
		// DiContainer.kt's module binds the code request, the notification lists and the fiscal data screens.
		bindingBuilder.import(appModule)
		// tag = null makes this the default binding, so a plain instance<T>() lookup without a tag
		// reaches it; as a provider, its creator runs again for every request.
		bindingBuilder.bindProvider<FeedbackPhotoUploader.Factory>(tag = null, creator = storeClientTokenUploadLinkLoaderServiceTokenFeedbackPhotoUploaderFactory)
		bindingBuilder.bindProvider<UploadLinkLoader>(tag = null, creator = ChatFactory)
		bindingBuilder.bindProvider<FeedbackPresenter>(tag = null, creator = sessionConfigDeepLinkStoreContactUseCaseUserPhotoRemoteDataSourceFeedbackRemoteDataSourceLoggerFeedbackPhotoUploaderImpSlimFactory)
		bindingBuilder.bindProvider<ContactUsPresenter>(tag = null, creator = configStoreQueueServiceFeedbackPhotoUploaderContactUsPresenterFactory)
		// As a singleton, one rating use case is built on first request and shared by every
		// requester in this container, while the balance use case on the next line is rebuilt on
		// each request.
		bindingBuilder.bindSingleton<GetUserRatingUseCase>(tag = null, creator = AuthScreenFactory)
		bindingBuilder.bindProvider<GetUserBalanceUseCase>(tag = null, creator = ContactListFactory)
		bindingBuilder.bindProvider<GetAllCategoriesUseCase>(tag = null, creator = ReviewFactory)
		bindingBuilder.bindProvider<NotificationHistoryPresenter>(tag = null, creator = OrderFactory)
		bindingBuilder.bindProvider<GetUrgentNotificationsUseCase>(tag = null, creator = aggregateApiServiceAuthRepositoryGetUrgentNotificationsCountUseCaseImpl)
		bindingBuilder.bindProvider<UpdateUrgentNotificationsCountUseCase>(tag = null, creator = pairAggregate12UpdateUrgentNotificationsCountUseCase2Pair8AggregateFactory)
		bindingBuilder.bindProvider<GetNotificationsCountUseCaseImpl>(tag = null, creator = pairInfoApiServiceAuthRepositoryGetNotificationsCountUseCaseImplPairFactory)
		bindingBuilder.bindProvider<MarkUrgentNotificationAsSolvedUseCase>(tag = null, creator = serviceApiServiceAuthRepositoryMarkUrgentNotificationAsSolvedRemoteUseCaseStateMarkUrgentNotificationAsSolvedUseCaseImplChainFactory)
		bindingBuilder.bindProvider<ReviewsSource.ReviewsSourceFactory>(tag = null, creator = tupleGetUserReviewsRequestParams5UserReviewsSourceUserReviewsSourceFactory)
		bindingBuilder.bindProvider<PortfolioWithOwnerRequest>(tag = null, creator = profileApiServiceAuthRepositoryPortfolioWithOwnerRequestFactory)
		bindingBuilder.bindProvider<LoadLanguagesRequest>(tag = null, creator = statusApiServiceAuthRepositoryLoadLanguagesRequestFactory)
		bindingBuilder.bindProvider<PortfolioLanguagesSyncer>(tag = null, creator = channelApiServiceAuthRepositoryPortfolioLanguagesSyncerFactory)
		bindingBuilder.bindProvider<AddLanguagesRequest>(tag = null, creator = ProfileEditFactory)
		bindingBuilder.bindProvider<AddLanguageRequest>(tag = null, creator = CompanyFactory)
		bindingBuilder.bindProvider<CreatePortfolioUseCase>(tag = null, creator = ProjectFactory)
		// One holder is created on first request and then returned to every component that
		// resolves it in this container, so any state it keeps is shared across them.
		bindingBuilder.bindSingleton<PortfolioBlockResultHolder>(tag = null, creator = PortfolioBlockFactory)
		bindingBuilder.bindProvider<CreatePortfolioPresenter>(tag = null, creator = PortfolioFactory)
		bindingBuilder.bindSingleton<PoliciesSource>(tag = null, creator = ReviewListFactory)
		// A factory binding needs a PortfolioBlock at lookup time: factory<PortfolioBlock,
		// PortfolioBlockEditViewModel>() returns a function, and each call with a block builds a
		// fresh view model for that block.
		bindingBuilder.bindFactory<PortfolioBlock, PortfolioBlockEditViewModel>(tag = null, creator = PortfolioBlockPresenterFactory)
		// On every request, a new UploadFileRequest is built from the API dependencies, text
		// provider and auth DAO, then passed with the image processor factory, file uploader and
		// validator into a new uploader factory.
		bindingBuilder.bindProvider<PortfolioPhotoUploader.PortfolioPhotoUploaderFactory>(tag = null) {
			PortfolioPhotoUploader.PortfolioPhotoUploaderFactory(instance<ImageProcessor.Factory>(), UploadFileRequest(instance<ApiUseCase.Dependencies>(), instance<TextProvider>(), instance<UserAuthDao>()), instance<FileUploader>(), instance<ImageValidator>())
		}
		bindingBuilder.bindProvider<ChoosePortfolioLanguagesPresenter>(tag = null, creator = NotificationFactory)
		bindingBuilder.bindSingleton<LanguagesListType>(tag = null, creator = EmptyStateFactory)
		bindingBuilder.bindProvider<UserProfilePresenter>(tag = null, creator = ProfileScreenFactory)
		// As with the block factory, each call supplies Params and gets a new presenter built from
		// them.
		bindingBuilder.bindFactory<EditUserProfilePresenter.Params, EditUserProfilePresenter>(tag = null, creator = CategoryScreenFactory)
		// Requests for the UserProfileUseCase interface get an UpdateUserUseCase wired with a new
		// UpdateUserProfileRequest, built from the same three dependencies as the upload request,
		// plus the UserStore binding.
		bindingBuilder.bindProvider<UserProfileUseCase>(tag = null) { UpdateUserUseCase(UpdateUserProfileRequest(instance<ApiUseCase.Dependencies>(), instance<TextProvider>(), instance<UserAuthDao>()), instance<UserStore>()) }
		bindingBuilder.bindProvider<UserMenuPresenter>(tag = null, creator = ContactScreenFactory)
		bindingBuilder.bindProvider<ProfilePresenter>(tag = null, creator = newActivityViewStoreProvider)
		bindingBuilder.bindProvider<RemovedPhotosViewModel>(tag = null, creator = contextBundleLog3Token0Log1Log2LogLog0Log1Log2LogFactory)
		// Callers pass a SavedState and get a new presenter on each call.
		bindingBuilder.bindFactory<UpdateAppPresenter.SavedState, UpdateAppPresenter>(tag = null, creator = configLStoreKotlinStringsWebServiceFeedbackLocalDataSourceLoggerContactUsPresenterUpdateAppPresenterLoadingStateSlimFactory)
		// This store and the role, logout and auth-event bindings below are singletons, so all
		// their users in one container share the same instance.
		bindingBuilder.bindSingleton<AccountStateStore>(tag = null, creator = repositoryPair6AccountStateStoreAuthStoreFactory)
		bindingBuilder.bindSingleton<UserRoleRepository>(tag = null, creator = authViewModelScopeTokenRouterTokenAuthCoordinatorTokenWeakReferenceTokenLogFactoryTokenEmptyCoroutineContextBalancedDispatcherAuthStateHolderCreator)
		bindingBuilder.bindSingleton<AuthLogoutNotifier>(tag = null, creator = authCoordinatorTokenLogoutNotifierFactory)
		bindingBuilder.bindSingleton<AuthEventSource>(tag = null, creator = emptyAuthEventSourceImpl)
	}
}
