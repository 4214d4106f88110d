/*
 * Builds an OffersMapPresenter for the container. invoke resolves sixteen untagged bindings from
 * the DirectDI scope, each keyed by a type token plus a class. It adds two fixed values,
 * app.offer.format.defaultCoordinate and Dispatchers.Default. It also turns the resolved
 * OfferItemMapper.Factory plus a screen Context into an OfferItemMapper. Those values fill
 * OffersMapPresenter.Dependencies in a fixed positional order. The presenter is then built from
 * the base presenter dependencies, the literal 20 and that bundle.
 */
package app.di

import android.content.Context
import app.offers.OfferClustersFlow
import app.offers.OffersSearchBase
import app.offers.ValueHolder
import app.offers.search.CacheGatewayKey
import app.typetoken.TypeKey
import app.typetoken.TypeTokens
import app.ui.base.BasePresenter
import app.base.AppCoroutineScope
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import offer.creation.MenuNavigator
import offersearch2.PermissionResultFlow
import offersearch2.OffersMapPresenter
import offersearch2.OfferItemMapper
import ru.syneren.youfix.domain.location.GetLocation
import userprefs.UserRoleStore
import userrole.UserRoleRepository

internal class OfferScreenFactory private constructor() : Lambda<OffersMapPresenter>(1), (BindingScope) -> OffersMapPresenter {

    override fun invoke(scope: BindingScope): OffersMapPresenter {
        // The base presenter dependencies go straight to the presenter constructor rather than
        // into the Dependencies bundle.
        val basePresenterDeps = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.BasePresenterDependenciesTypeRef().type()), BasePresenter.Dependencies::class.java), null) as BasePresenter.Dependencies
        val offerClustersFlowFactory = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.OfferClustersFlowFactoryTypeRef().type()), OfferClustersFlow.Factory::class.java), null) as OfferClustersFlow.Factory
        val getLocation = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.GetLocationTypeRef().type()), GetLocation::class.java), null) as GetLocation
        val offersSearchFactory = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.OffersSearchFactoryTypeRef().type()), OffersSearchBase.Factory::class.java), null) as OffersSearchBase.Factory
        val cacheGatewayKey = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.CacheGatewayKeyTypeRef().type()), CacheGatewayKey::class.java), null) as CacheGatewayKey
        val eventConsumer = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.EventConsumerTypeRef().type()), app.analytics.EventConsumer::class.java), null) as app.analytics.EventConsumer
        // This is a fixed value from the format package, not a container binding, so rebinding in
        // the container cannot change it.
        val coordinate = app.offer.format.defaultCoordinate
        val valueHolder = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.ValueHolderTypeRef().type()), ValueHolder::class.java), null) as ValueHolder
        // Dispatchers.Default is the coroutine dispatcher backed by a shared thread pool. It is
        // taken directly rather than resolved, so container bindings do not affect it.
        val paymentDataModel = Dispatchers.Default
        val appCoroutineScope = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.AppCoroutineScopeTypeRef().type()), AppCoroutineScope::class.java), null) as AppCoroutineScope
        val menuNavigator = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.MenuNavigatorTypeRef().type()), MenuNavigator::class.java), null) as MenuNavigator
        val userRoleRepository = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.UserRoleRepositoryTypeRef().type()), UserRoleRepository::class.java), null) as UserRoleRepository
        // This lookup keys on the FeedNotifierKey token together with the PermissionResultFlow
        // class, so resolution depends on a binding that matches that pair.
        val loadingSource = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.FeedNotifierKey().type()), PermissionResultFlow::class.java), null) as PermissionResultFlow
        val userAuthDao = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.UserAuthDaoTypeRef().type()), UserAuthDao::class.java), null) as UserAuthDao
        val userStore = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.UserStoreTypeRef().type()), UserStore::class.java), null) as UserStore
        val userRoleStore = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.UserRoleStoreTypeRef().type()), UserRoleStore::class.java), null) as UserRoleStore
        val mapperFactory = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.OfferItemMapperFactoryTypeRef().type()), OfferItemMapper.Factory::class.java), null) as OfferItemMapper.Factory
        // The Context comes from ScreenContextTypeRef, a separate token from the ContextTypeRef
        // and ServiceContextTypeRef used by other factories.
        val context = scope.directDI.Instance(TypeKey(TypeTokens.fromType(app.di.ScreenContextTypeRef().type()), Context::class.java), null) as Context
        // The mapper is created here from the screen Context on each invoke, rather than being
        // resolved ready-made from the container.
        val offerItemMapper = mapperFactory.create(context)

        // Arguments are positional and must follow the order of the Dependencies constructor.
        // Three of them are fixed or derived values rather than lookups.
        val mapPresenterDeps = OffersMapPresenter.Dependencies(
            offerClustersFlowFactory,
            getLocation,
            offersSearchFactory,
            cacheGatewayKey,
            eventConsumer,
            coordinate,
            valueHolder,
            paymentDataModel,
            appCoroutineScope,
            menuNavigator,
            userRoleRepository,
            loadingSource,
            userAuthDao,
            userStore,
            userRoleStore,
            offerItemMapper
        )
        // The base dependencies come first, then the literal 20, then the bundle. Each invoke
        // yields a new presenter.
        return OffersMapPresenter(basePresenterDeps, 20, mapPresenterDeps)
    }
    companion object {
        val instance = OfferScreenFactory()
    }
}
