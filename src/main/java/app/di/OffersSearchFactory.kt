/*
 * Builds an OffersSearchPresenter for a given OffersSearchMode. The mode becomes
 * Dependencies.initialMode, and baseDeps is resolved separately from the Dependencies object. The
 * remaining seven collaborators, covering analytics, filter reading and saving, app scope,
 * onboarding and location-permission results, are resolved untagged from the container. Its keys
 * are top-level classes in app.di rather than nested ones, so their simple names share the package
 * namespace with every other key declared there.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.offers.search.CacheGatewayKey
import app.offers.search.GetOffersSearchFilterUseCase
import app.offers.search.OffersSearchFilterSaver
import app.ui.base.BasePresenter
import org.kodein.di.DirectDI
import offersearch2.OffersSearchPresenter
import offersearch2.PermissionResultFlow
import onboarding.OnboardingFinisherFactory
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchMode

/**
 * Two-argument function type, so the search mode is chosen per call while every binding comes from
 * the container.
 */
object OffersSearchFactory: (DirectDI, OffersSearchMode) -> OffersSearchPresenter {

    /**
     * Lookups run in argument order while the presenter is built, and the mode is passed through
     * unchanged.
     */
    override fun invoke(container: DirectDI, mode: OffersSearchMode): OffersSearchPresenter {
        return OffersSearchPresenter(
            baseDeps = container.directDI.Instance(d_2(r_2.d(ReviewFeedKey().a()), BasePresenter.Dependencies::class.java), null),
            dependencies = OffersSearchPresenter.Dependencies(
            initialMode = mode,
            analytics = container.directDI.Instance(d_2(r_2.d(FeedLoggerKey().a()), EventConsumer::class.java), null),
            filterSource = container.directDI.Instance(d_2(r_2.d(FeedCacheKey().a()), CacheGatewayKey::class.java), null),
            getOffersSearchFilter = container.directDI.Instance(d_2(r_2.d(FeedPolicyKey().a()), GetOffersSearchFilterUseCase::class.java), null),
            updateOfferFilter = container.directDI.Instance(d_2(r_2.d(FeedStoreKey().a()), OffersSearchFilterSaver::class.java), null),
            appScope = container.directDI.Instance(d_2(r_2.d(FeedLocationKey().a()), AppCoroutineScope::class.java), null),
            onboardingPresenterFactory = container.directDI.Instance(d_2(r_2.d(FeedArchiveKey().a()), OnboardingFinisherFactory::class.java), null),
            locationPermissionResultSource = container.directDI.Instance(d_2(r_2.d(FeedNotifierKey().a()), PermissionResultFlow::class.java), null)
        ))
    }
}

/**
 * Keys map by type: ReviewFeedKey to baseDeps, FeedCacheKey to filterSource (typed
 * CacheGatewayKey), FeedLocationKey to appScope and FeedNotifierKey to
 * locationPermissionResultSource.
 */
class ReviewFeedKey : o_2<BasePresenter.Dependencies>()
class FeedLoggerKey : o_2<EventConsumer>()
class FeedCacheKey : o_2<CacheGatewayKey>()
class FeedPolicyKey : o_2<GetOffersSearchFilterUseCase>()
class FeedStoreKey : o_2<OffersSearchFilterSaver>()
class FeedLocationKey : o_2<AppCoroutineScope>()
class FeedArchiveKey : o_2<OnboardingFinisherFactory>()
class FeedNotifierKey : o_2<PermissionResultFlow>()
