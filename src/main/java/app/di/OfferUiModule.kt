/*
 * Registers, into a Kodein DI builder, the bindings for offer creation and local pending offers,
 * offer lists and search with filters and clusters, categories, onboarding, reviews, force matches
 * and complaints. Three kinds of binding are used: providers build a fresh instance on every
 * retrieval, singletons build one instance per container on first retrieval, and factories build
 * an instance from an argument such as a tab, a mode or an offer id. Constructor arguments come
 * from other bindings by type through instance() and new(...), and some by the "BACKGROUND" tag.
 * Kodein resolves a binding only when it is retrieved, so a binding may rely on one registered
 * further down.
 */
package app.di

import app.category2.ChatStateKey
import app.ui.complaint.OfferComplaintPresenter
import offer.creation.MenuNavigator
import offer.creation.OnboardingPresenter
import offer.creation.SearchOfferCategoryPresenter
import offer.creation.SelectOfferTimePeriodPresenter
import melrorel.MelroRelPresenter
import app.review.feedback.ExecutorFeedbackPresenter
import app.offer.forcematch.AcceptForceMatch
import app.offer.forcematch.ForceMatchOffer
import app.offer.forcematch.GetForceMatchRequests
import app.offer.forcematch.GetOfferFull
import localoffer.LocalOfferStore
import melteto.AttachedFilesPresenter
import app.offer.card.OfferCardItemsBuilder
import app.offer.card.OfferPresenter
import app.offer.category.ChooseOfferCategoryPresenter
import app.offer.category.ChooseOfferSubcategoryPresenter
import app.offer.category.OfferActions2
import app.offer.category.WakeUpCallPresenter
import app.complaint.ComplainAboutOfferUseCase
import app.complaint.ComplainAboutOfferWork
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompleteOfferWithReviewContract
import app.offer.creation.CloneOffer
import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.OfferCreationUseCase
import app.offer.creation.OfferFileStore
import app.offer.creation.OfferFileUploader
import app.offer.creation.OfferTemplateLoader
import app.offer.creation.OfferUpdate
import app.offer.creation.ServerFileUploader
import app.offer.creation.UploadLinkUseCase
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.UpdatingLocalOfferSchema
import app.domain.offer.CompleteAndCacheOfferUseCase
import app.domain.offer.CompleteOfferRequest
import app.domain.offer.DeeplinkLoaderImpl
import app.domain.offer.FailAndCacheOfferUseCase
import app.domain.offer.OfferActionHolder
import app.domain.offer.OfferCommentSender
import app.domain.offer.OfferChangesSource as OfferDataSource
import app.domain.offer.OfferDetailsLoader
import app.domain.offer.OfferPresentationUseCase
import app.domain.offer.OfferStatusSender
import app.domain.offer.ReleaseOfferRequest
import app.domain.offer.ReleaseOfferUseCase
import app.domain.offer.StartAndCacheOffer
import app.domain.offer.StartOfferRequest
import app.domain.offer.UpdateCachedOfferUseCase
import offers.OfferListSource
import offer.onboarding.OfferOnboardingPresenter
import app.offer.rate.FinishOfferRateRequest
import app.offers.GetRespondsLargeAmount
import app.offers.OfferClustersFlow
import app.offers.OfferInfoSource
import app.offers.OfferSearchFlow
import app.offers.OffersSearchBase
import app.offers.OffersStore
import app.offers.GetOffers
import app.offers.ValueHolder
import app.domain.user.GetOffersLaunchConfigUseCase
import app.domain.user.UpdateOffersConfigUseCase
import offersearch2.AddressPresenter
import offersearch2.ChooseFilterAddressPresenter
import offersearch2.OfferAdapter
import offersearch2.OfferItemMapper
import offersearch2.OffersListPresenter
import offersearch2.OffersMapPresenter
import offersearch2.OffersSearchFilterPresenter
import offersearch2.OffersSearchPresenter
import offersearch2.PermissionResultFlow
import ip.offers.OfferChangesSource
import ip.offers.OfferSyncUseCase
import onboarding.OnboardingFinisherFactory
import app.offer.mode.OfferAction2 as OfferOnboardingParams
import onboarding2.OfferActionHandler
import onboarding2.OnboardingCompleter
import onboarding2.OnboardingDao
import app.order.model.OrderTab
import app.category2.GetOfferCategorySearchResultUseCaseImpl
import app.category2.GetOfferCategorySearchResultRequest
import app.domain.user.GetOffersLaunchConfigRequest
import app.ipc.IpcSyncOfferChangesFlow
import app.ipc.OfferChangeNotifier
import app.offer.creation2.DeleteLocalOffer
import app.offer.creation2.ProcessLocalOfferUseCase
import app.offers.OfferSearchFlowFactoryImpl
import data.offer.OfferListCache
import data.offer.OfferSearchFilterSourceImpl
import offer.creation.PushNotifier
import onboarding2.CompleteOnboardingUseCase
import onboarding2.OfferActionHandlerImpl
import onboarding2.UpdateOffersSettingsUseCase
import data.offer.ClearableDeferredOfferDao
import data.offer.ClearablePendingOfferCardActionDao
import data.offer.OfferActionSaver
import data.offer.SavedPendingOfferDao
import kotlinx.coroutines.Dispatchers
import app.category2.CategoryByIdRequestExecutor
import app.category2.CategoryCountSource
import app.offers.OffersCounter
import app.payment.PaymentStatusProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.new
import app.offer.format.defaultExecutionPeriod
import app.offer.creation2.CreatePendingOffer
import app.offer.creation2.CreationUploader
import app.offer.creation2.LocalOfferChangeNotifier
import app.offer.creation2.LocalOfferDeleter
import app.offer.creation2.LocalOfferScheduler
import app.offer.creation2.OfferCreator
import app.offer.creation2.OfferCreator2
import app.offer.creation2.OfferNotifier
import app.offer.creation2.PendingOfferSync
import app.offer.creation2.ScheduleOfferCreation
import app.offer.photos.ChooseImagesView
import ratereview.RateExecutorPresenter
import ratereview.RateOrReportExecutorPresenter
import app.respond.GetOfferWarrantyDuration
import review.SelectExecutorToReviewPresenter
import review.StubReviewPresenter
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsListPresenter
import ru.syneren.youfix.ui.offer.forcematch.RejectForceMatchPresenter
import ru.syneren.youfix.ui.offer.forcematch.ReviewForceMatchRequestPresenter
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchMode
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import app.offers.search.CacheGatewayKey
import app.offers.search.OfferSearchFilterDao
import app.offers.search.GetOffersSearchFilterUseCase
import app.offers.search.GetOffersSearchFilterUseCaseImpl
import app.offers.search.OffersSearchFilterSaver
import app.offers.search.OffersSearchFilterRepository
import app.offers.SearchOffersRequest
import app.offers.GetOfferClustersRequest
import app.offers.OfferSearchByClusterFlowImpl
import app.offers.OfferSearchFlowDependencies
import app.offers.search.LocationChecker
import app.location.LocationSettingsChecker
import app.offers.search.FailOfferRequest as UpdateOffersSearchFiltersRequest
import selection.ExecutorSelectionPresenter
import selection.RespondSelectionPresenter
import app.timeslots.TileListAdapter

/**
 * Holds no state of its own: its one member is the registration lambda, so the same bindings can
 * be added to any container that builds with it.
 */
object OfferUiModule {


    /**
     * Must run inside a DI builder block; running it twice on one builder would bind each type and
     * tag again, which Kodein rejects unless overriding is allowed. Two different
     * OfferChangesSource types appear here, and the import alias OfferDataSource keeps the domain
     * one apart from the ip.offers one. The GetOffers factory chooses by tab name: a tab whose
     * name ends in "EMPLOYER" gets OfferSyncUseCase, any other tab gets OfferListSource. The
     * time-period presenter gets defaultExecutionPeriod twice, once as its acceptable hours and
     * once whole.
     */
    val registerBindings: (DI.Builder) -> Unit = { b ->
        b.bindProvider<OfferCreationUseCase>("BACKGROUND", creator = ReviewDataFactory)
        b.bindProvider<OfferCreator>(creator = OfferNotificationFactory)
        b.bindProvider<ScheduleOfferCreation>(creator = ExecutorBalanceComponentFactory)
        b.bindProvider<CreatePendingOffer> { new(::CreatePendingOffer) }

        b.bindSingleton<LocalOfferTaskTimeout>(creator = DefaultIntervalFactory.instance)

        b.bindProvider<LocalOfferScheduler>(creator = OfferServiceFactory.instance)
        b.bindProvider<LocalOfferChangeNotifier> { new(::OfferChangeNotifier) }
        b.bindProvider<LocalOfferDeleter> { new(::DeleteLocalOffer) }
        b.bindProvider<CreationUploader> {
            // Built by hand rather than with new(...) because two arguments need the "BACKGROUND"
            // tag and one must be a function. The tagged arguments resolve by their parameter
            // types against the tagged bindings registered above (OfferCreationUseCase,
            // OfferFileUploadContract, UploadLinkUseCase). The seventh argument captures directDI
            // in a lambda, so OfferNotifier is not built with the uploader; each call of the
            // lambda resolves it again, and as a provider binding it yields a new notifier every
            // time. Every other argument is an untagged lookup by type.
            ProcessLocalOfferUseCase(instance(), instance(), instance(), instance(), instance("BACKGROUND"), instance("BACKGROUND"),
                directDI.let { di -> { di.instance<OfferNotifier>() } }, instance(), instance(), instance(), instance(), instance())
        }
        b.bindProvider<OfferNotifier>(creator = ContextAwareServiceFactory)
        b.bindProvider<UploadAttachments>(creator = UploadAttachmentsFactory)
        b.bindProvider<PendingOfferSync>(creator = ExecutorSettingsFactory)
        b.bindProvider<UpdatingLocalOfferSchema>(creator = ExecutorRatingComponentFactory)
        b.bindProvider<CompleteAndCacheOfferUseCase>(creator = ExecutorPaymentComponentFactory)
        b.bindProvider<CompleteOfferRequest>(creator = ExecutorAccountComponentFactory)
        b.bindProvider<FailAndCacheOfferUseCase>(creator = ExecutorCompositionFactory)
        b.bindProvider<OfferCommentSender>(creator = ReviewRequestFactory)
        b.bindProvider<OfferDetailsLoader>(creator = ReviewCompositionFactory)
        b.bindProvider<UpdateCachedOfferUseCase>(creator = OfferProviderFactory.instance)
        b.bindProvider<OfferFileUploadContract>("BACKGROUND", creator = StatusFactory.instance)
        b.bindProvider<UploadLinkUseCase>("BACKGROUND") { new(::OfferFileUploader) }

        // The offer's photos take files of up to 10 MB (10485760 bytes), as the photo upload does.
        b.bindProvider<ChooseImagesView.ChooseImagesViewFactory> { ChooseImagesView.ChooseImagesViewFactory(instance(), instance(), 10485760L, instance(), instance(), instance()) }
        b.bindFactory<SelectOfferTimePeriodPresenter.Params, SelectOfferTimePeriodPresenter> { params ->
            SelectOfferTimePeriodPresenter(instance(), defaultExecutionPeriod.acceptableHours, instance(),
                params.initialPeriod, defaultExecutionPeriod, 3, instance())
        }

        b.bindSingleton<TileListAdapter> {
            // As a singleton, the adapter is built once per container, on first retrieval, and
            // then shared by everyone who asks for it. The binding's DI context is handed to
            // OfferStateFactory, so it resolves its own dependencies from that same container.
            OfferStateFactory(this)
        }

        b.bindProvider<OfferSyncUseCase>(creator = OfferPricingFactory)
        b.bindProvider<OfferListSource> { new(::OfferListSource) }
        // The client's tabs list the offers they posted, the contractor's the offers they took or responded to.
        b.bindFactory<OrderTab, GetOffers> { tab -> if (tab.name.endsWith("EMPLOYER")) instance<OfferSyncUseCase>() else instance<OfferListSource>() }
        b.bindProvider<OfferChangesSource> { new(::IpcSyncOfferChangesFlow) }
        b.bindProvider<OffersStore> { new(::OfferListCache) }
        b.bindProvider<GetOfferWarrantyDuration> { new(::GetOfferWarrantyDuration) }
        b.bindProvider<OnboardingPresenter> { new(::OnboardingPresenter) }
        b.bindProvider<ChatStateKey> { GetOfferCategorySearchResultUseCaseImpl(GetOfferCategorySearchResultRequest(instance()), instance()) }
        b.bindProvider<AttachedFilesPresenter>(creator = CreateOfferStepFactory)
        b.bindProvider<ReleaseOfferRequest>(creator = OfferCreationFactory3)
        b.bindProvider<ReleaseOfferUseCase>(creator = VelmeMexComponentFactory)
        b.bindProvider<OfferAdapter.OfferAdapterFactory>(creator = ExecutorTariffComponentFactory)
        b.bindProvider<OfferItemMapper.Factory>(creator = OfferDateFormatComponentFactory)
        b.bindProvider<StartAndCacheOffer>(creator = GeoLocationComponentFactory)
        b.bindProvider<StartOfferRequest>(creator = ReviewDataSourceFactory)
        b.bindProvider<CompleteOfferWithReviewContract.Factory>(creator = ReviewCacheFactory)
        b.bindProvider<CompleteOfferPresenter.CompleteOfferPresenterFactory>(creator = CreateOfferStateFactory.instance)
        b.bindProvider<OffersMapPresenter>(creator = OfferScreenFactory.instance)
        b.bindSingleton<PermissionResultFlow>(creator = PermissionResultFlowFactory.instance)

        b.bindFactory<OffersSearchFilterPresenter.Params, OffersSearchFilterPresenter> { params ->
            OffersSearchFilterPresenter(instance(), OffersSearchFilterPresenter.Dependencies(instance(), instance(), instance(), instance(),
                instance(), instance(), instance(), instance(), instance(), instance()), params)
        }

        b.bindSingleton<CacheGatewayKey> { OfferSearchFilterSourceImpl(Dispatchers.IO, instance(), instance(), instance(), instance()) }
        b.bindProvider<UpdateOffersSearchFiltersRequest>(creator = OfferSummaryFactory)
        b.bindProvider<OffersSearchFilterSaver>(creator = OfferPreviewFactory)
        b.bindProvider<OffersSearchFilterRepository>(creator = OfferChecklistFactory)
        b.bindProvider<GetOffersSearchFilterUseCase> { new(::GetOffersSearchFilterUseCaseImpl) }
        b.bindProvider<SearchOffersRequest> { new(::SearchOffersRequest) }
        b.bindProvider<GetOfferClustersRequest> { new(::GetOfferClustersRequest) }
        b.bindProvider<LocationChecker> { new(::LocationSettingsChecker) }
        b.bindSingleton<OfferSearchFilterDao> {
            // One DAO per container, whose constructor arguments new(...) resolves by type.
            // Because it is a singleton, every binding that asks for OfferSearchFilterDao, such as
            // the filter source above it, shares that one instance and so the same stored filter.
            new(::OfferSearchFilterDao)
        }
        b.bindProvider<OfferClustersFlow.Factory> { OfferClustersFlow.Factory(Dispatchers.IO, instance(), instance()) }
        b.bindProvider<OfferSearchFlow.OfferSearchFlowFactory> {
            // The provider builds a new factory on each retrieval, but what the factory needs is
            // gathered first into one OfferSearchFlowDependencies: the IO dispatcher for its work
            // and seven lookups by type. Adding a parameter to that dependency class means adding
            // an instance() here in the matching position, and that type needs a binding in this
            // container, or retrieval fails with Kodein's not-found error.
            OfferSearchFlowFactoryImpl(OfferSearchFlowDependencies(Dispatchers.IO, instance(), instance(), instance(), instance(), instance(), instance(), instance()))
        }
        b.bindProvider<OffersSearchBase.Factory> {
            // Bound to OffersSearchBase.Factory, so whoever asks for that type gets the
            // cluster-based search factory nested in OfferSearchByClusterFlowImpl. Its
            // Dependencies bundle mirrors the plain search one above, with the IO dispatcher and
            // five lookups by type; a new factory and bundle are made per retrieval.
            OfferSearchByClusterFlowImpl.OfferSearchByClusterFlowFactory(
                OfferSearchByClusterFlowImpl.Dependencies(Dispatchers.IO, instance(), instance(), instance(), instance(), instance()))
        }
        b.bindFactory<OffersSearchMode, OffersSearchPresenter>(creator = OffersSearchFactory)
        b.bindProvider<OfferTemplateLoader>(creator = OfferDetailsFactory2)
        b.bindProvider<OfferUpdate>(creator = OfferPublishFactory)
        b.bindProvider<OfferPresentationUseCase>(creator = ExecutorOfferComponentFactory)
        b.bindProvider<OfferDataSource>(creator = OfferExecutionComponentFactory)

        b.bindSingleton<OfferInfoSource>(creator = ExecutorTransactionComponentFactory)
        b.bindProvider<OfferActions2.Factory>(creator = OfferSummaryComponentFactory)

        b.bindProvider<SearchOfferCategoryPresenter>(creator = ExecutorScreenFactory)
        b.bindProvider<ChooseOfferCategoryPresenter>(creator = ReviewSummaryFactory)
        b.bindFactory<ChooseOfferSubcategoryPresenter.Params, ChooseOfferSubcategoryPresenter>(creator = RespondFactory)

        b.bindProvider<ValueHolder>(creator = LocationAdapterFactory.instance)

        b.bindProvider<GetOffersLaunchConfigUseCase> { new(::GetOffersLaunchConfigRequest) }
        b.bindProvider<UpdateOffersConfigUseCase> { new(::UpdateOffersConfigUseCase) }

        b.bindFactory<ChooseFilterAddressPresenter.Params, ChooseFilterAddressPresenter>(creator = OfferCreationFactory)

        b.bindSingleton<AddressPresenter>(creator = OfferDetailsFactory)
        b.bindProvider<CloneOffer>(creator = OfferSubmissionFactory)
        b.bindSingleton<OnboardingDao>(creator = EncryptedOfferStoreFactory)
        b.bindProvider<OnboardingFinisherFactory> { new(::OnboardingFinisherFactory) }
        b.bindProvider<OnboardingCompleter> { new(::CompleteOnboardingUseCase) }
        b.bindProvider<OfferActionHandler> { new(::OfferActionHandlerImpl) }
        b.bindProvider<UpdateOffersSettingsUseCase> { new(::UpdateOffersSettingsUseCase) }
        b.bindFactory<OfferOnboardingParams, OfferOnboardingPresenter> { params ->
            OfferOnboardingPresenter(instance(), params, instance())
        }

        b.bindFactory<MakeReviewParams, SelectExecutorToReviewPresenter> { params ->
            SelectExecutorToReviewPresenter(instance(), instance(), instance(), params)
        }

        b.bindProvider<StubReviewPresenter>(creator = OfferSearchStateFactory)
        b.bindProvider<OfferCardItemsBuilder>(creator = FormatterSetFactory.instance)
        b.bindProvider<DeeplinkLoaderImpl>(creator = OfferSummaryFactory2.instance)
        b.bindProvider<GetOfferFull>(creator = DetailFactory.instance)
        b.bindProvider<ForceMatchOffer> { new(::ForceMatchOffer) }
        b.bindFactory<ReviewForceMatchRequestPresenter.Params, ReviewForceMatchRequestPresenter> { params ->
            ReviewForceMatchRequestPresenter(instance(), params, instance())
        }

        b.bindProvider<GetForceMatchRequests>(creator = ForceMatchDataFactory)
        b.bindProvider<AcceptForceMatch>(creator = OfferPipelineFactory)

        b.bindFactory<RejectForceMatchPresenter.Params, RejectForceMatchPresenter> { params ->
            RejectForceMatchPresenter(instance(), params, instance(), instance())
        }

        b.bindFactory<ForceMatchRequestsListPresenter.Params, ForceMatchRequestsListPresenter> { params ->
            ForceMatchRequestsListPresenter(instance(), params, instance(), instance(), instance())
        }

        b.bindSingleton<OfferFileStore> {
            // Like the tile adapter, the file store is made once per container by a factory that
            // receives the binding's DI context and resolves what it needs from it; all users of
            // OfferFileStore share that one store.
            OfferContextFactory(this)
        }

        b.bindProvider<MenuNavigator.Navigator>(creator = UserMenuRouterFactory)
        b.bindProvider<MenuNavigator>(creator = UserMenuFactory)
        b.bindSingleton<LocalOfferStore> {
            // The inner SavedPendingOfferDao is made right here with new(...) and has no binding
            // of its own, so only this ClearableDeferredOfferDao holds it, and since the outer
            // binding is a singleton there is just one of each per container. The IO dispatcher
            // goes in as the fourth argument; the three other lookups resolve by type. Anything
            // that needs pending local offers should ask for LocalOfferStore, not the inner DAO.
            ClearableDeferredOfferDao(new(::SavedPendingOfferDao), instance(), instance(), Dispatchers.IO, instance())
        }
        b.bindSingleton<OfferActionHolder> {
            // Built the same way as the local offer store: a singleton
            // ClearablePendingOfferCardActionDao owns an OfferActionSaver that is made in place
            // and has no binding of its own, and gets the IO dispatcher as its third argument.
            // Every user of OfferActionHolder shares this one instance and what it holds.
            ClearablePendingOfferCardActionDao(new(::OfferActionSaver), instance(), Dispatchers.IO, instance())
        }

        b.bindFactory<Int, OfferComplaintPresenter> { offerId ->
            OfferComplaintPresenter(instance(), offerId, instance(), instance())
        }

        b.bindProvider<ComplainAboutOfferUseCase> { new(::ComplainAboutOfferUseCase) }
        b.bindProvider<ComplainAboutOfferWork> { new(::ComplainAboutOfferWork) }
        // What the offer card's presenter is built with besides the above (OfferDetailsScreenFactory).
        b.bindProvider<CategoryCountSource> { new(::CategoryByIdRequestExecutor) }
        b.bindProvider<OffersCounter> { object : OffersCounter {} }
        b.bindProvider<PaymentStatusProvider> { object : PaymentStatusProvider {} }
    }
}
