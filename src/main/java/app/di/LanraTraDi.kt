/*
 * Declares a Kodein DI module that wires presenters, effect-handler factories, use cases and data
 * sources by resolving their constructor arguments from the container. Most bindings are
 * providers, so every retrieval builds a fresh object and resolves its dependencies again. The
 * Cicerone instance and the RegistrationStepsDao are singletons, so all their consumers share one
 * object. Factory bindings take an argument from the caller and pass it into the constructor; some
 * also use it to select another binding. Several bindings feed others in this same module: the
 * category effect-handler factory, UserCategoriesUpdate, AccessTokenLoader, UserLoader and the
 * confirmed-data use case are all resolved by presenters or factories bound here.
 */
package app.di

import app.analytics.EventConsumer
import app.avatar.EditUserDocsPresenter
import app.avatar.effects.ValidateAvatarEffectHandler as AvatarValidationEffectHandler
import app.avatar.effects.FileSystemEffectHandler
import app.avatar.effects.UploadFileLinkLoader
import app.category.state.RootCategoriesSource
import app.category2.BaseOfferSchemaSyncUseCase
import app.category2.CategorySelector
import app.category2.GetAllCategoriesUseCase
import app.welvazo.DocsInModerationPresenter
import app.domain.user.GetUserAndUpdateCacheUseCase
import selvinor.ChooseExecutorSubcategoriesPresenter
import selvinor.SelviNorPresenter
import selvinor.ChooseExecutorCategoriesPresentationDelegate as ExecutorCategoriesEffectHandler
import app.tasks.nav.OwnOffersRouter as LanraTraRouter
import lanratra.review.data.GetAutoVerifiedUserData
import lanratra.review.data.ReviewAutoVerifiedDocsEffectHandler
import lanratra.review.data.SendConfirmedUserDataRemoteSource
import lanratra.review.data.SendConfirmedUserDataUseCase
import lanratra.review.data.UploadLanraTra
import lorrovex.LorroVexPresenter
import app.offer.filter.LorroVexFlowPresenter
import app.media.FileStorage
import app.media.MediaInspector
import app.common2.Logger2
import app.base.AppCoroutineScope
import app.address.creation.CreateAddressPresenter
import app.notifications.UrgentNotificationsInfoSource
import app.registration.RegistrationCheck
import app.registration.RegistrationStepsDao
import app.registration.RegistrationStepsStore
import app.registration.UserRegistrationCheck
import app.review.autoverified.ReviewAutoVerifiedDocsPresenter
import app.setdirections.SetDirectionsRequest
import app.setdirections.SetDirectionsUseCase
import startscreen.StartScreenPresenter
import app.ui.base.BasePresenter
import app.ui.contactus.FeedbackPresenter
import ui.lanratra.categories.ExecutorCategoriesPresenter
import app.upload.image.ImageResizer
import app.user.AccessTokenLoader
import app.user.UserCategoriesUpdate
import app.user.UserLoadUseCase
import app.user.UserLoader
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import com.github.terrakok.cicerone.Cicerone
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.address.RequiredDetailsAddAddressConfig
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.lanratra.entity.LocalUserData
import ru.syneren.youfix.ui.lanratra.flow.address.presentation.ExecutorAddressFieldsPresenter

// Dependencies are resolved in the listed order before the constructor call, which takes them in another order.
val lanraTraModule: DI.Module by lazy {
    // Because the module is created by lazy, this body does not run until lanraTraModule is first
    // read. The bindings it declares still build nothing until an instance is retrieved.
    DI.Module("youFixLanraTraModule") {
        // This is a provider, so each retrieval builds a new
        // ExecutorCategoriesEffectHandler.Factory. Six of its arguments come from the container,
        // but the dispatcher is fixed to Dispatchers.Default here and cannot be swapped through
        // DI.
        bindProvider {
            val rootCategoriesSource: RootCategoriesSource = instance()
            val appScope: AppCoroutineScope = instance()
            val baseOfferSchemaSyncUseCase: BaseOfferSchemaSyncUseCase = instance()
            val dispatcher = Dispatchers.Default
            val categorySelector: CategorySelector = instance()
            val eventConsumer: EventConsumer = instance()
            val getAllCategoriesUseCase: GetAllCategoriesUseCase = instance()
            ExecutorCategoriesEffectHandler.Factory(
                getAllCategoriesUseCase,
                categorySelector,
                rootCategoriesSource,
                eventConsumer,
                appScope,
                dispatcher,
                baseOfferSchemaSyncUseCase
            )
        }

        // All five arguments are looked up by parameter type alone. If two parameters had the same
        // type, both would receive the same binding.
        bindProvider {
            SelviNorPresenter(instance(), instance(), instance(), instance(), instance())
        }

        // Each call with a Params value gives a new presenter carrying that value's parentCategory
        // and isEditMode. Unlike the handler factories that are fixed to Dispatchers.Default, this
        // presenter receives Dispatchers.IO.
        bindFactory { params: ChooseExecutorSubcategoriesPresenter.Params ->
            ChooseExecutorSubcategoriesPresenter(
                instance(),
                instance(),
                instance(),
                params.parentCategory,
                Dispatchers.IO,
                instance(),
                params.isEditMode
            )
        }

        // The caller's Set<Category> is passed straight to the presenter, and an empty set is
        // passed on unchanged. The effect-handler factory is the provider bound first in this
        // module, so every presenter gets its own factory instance.
        bindFactory { categories: Set<Category> ->
            val dependencies: BasePresenter.Dependencies = instance()
            val effectHandlerFactory: ExecutorCategoriesEffectHandler.Factory = instance()
            val categorySelector: CategorySelector = instance()
            val registrationStepsDao: RegistrationStepsDao = instance()
            ExecutorCategoriesPresenter(
                dependencies,
                effectHandlerFactory,
                categories,
                registrationStepsDao,
                categorySelector
            )
        }

        // LorroVexFlowPresenter below resolves UserCategoriesUpdate by type through this provider.
        bindProvider {
            UserCategoriesUpdate(instance(), instance())
        }

        bindProvider {
            UploadFileLinkLoader(instance(), instance(), instance())
        }

        // The review effect-handler factory further down resolves UploadLanraTra through this
        // binding.
        bindProvider {
            UploadLanraTra(instance(), instance())
        }

        bindProvider {
            SetDirectionsRequest(instance(), instance(), instance())
        }

        bindProvider {
            SetDirectionsUseCase(instance(), instance())
        }

        // urgentNotificationsInfoSource is resolved last but passed as the second constructor
        // argument.
        bindProvider {
            val dependencies: BasePresenter.Dependencies = instance()
            val deepLinkState: DeepLinkState = instance()
            val eventConsumer: EventConsumer = instance()
            val urgentNotificationsInfoSource: UrgentNotificationsInfoSource = instance()
            DocsInModerationPresenter(dependencies, urgentNotificationsInfoSource, deepLinkState, eventConsumer)
        }

        // The second Dependencies argument is a fixed string literal, not a container lookup, so
        // changing it requires editing this binding.
        bindProvider {
            FeedbackPresenter(FeedbackPresenter.Dependencies(instance(), "+15550100000", instance()))
        }

        bindProvider {
            StartScreenPresenter(instance(), instance(), instance())
        }

        // Each LorroVexFlowPresenter gets a new UserCategoriesUpdate and AccessTokenLoader from
        // this module's providers. Its RegistrationStepsDao is the shared singleton bound further
        // down.
        bindProvider {
            val dependencies: BasePresenter.Dependencies = instance()
            val accessTokenLoader: AccessTokenLoader = instance()
            val userCategoriesUpdate: UserCategoriesUpdate = instance()
            val categorySelector: CategorySelector = instance()
            val registrationStepsDao: RegistrationStepsDao = instance()
            val userLoader: UserLoader = instance()
            val eventConsumer: EventConsumer = instance()
            // categorySelector precedes userCategoriesUpdate in the constructor, which is
            // the reverse of the order they are resolved in.
            LorroVexFlowPresenter(
                dependencies,
                accessTokenLoader,
                categorySelector,
                userCategoriesUpdate,
                registrationStepsDao,
                userLoader,
                eventConsumer
            )
        }

        // Because this is a provider, loaders held by different presenters are distinct objects.
        bindProvider {
            AccessTokenLoader(instance(), instance(), instance())
        }

        // The second argument is resolved with RequiredDetailsAddAddressConfig passed as the
        // argument. That lookup therefore targets a factory binding that accepts this value, not a
        // plain provider.
        bindFactory { addAddressCase: AddAddressCase ->
            CreateAddressPresenter(instance(), instance(arg = RequiredDetailsAddAddressConfig), addAddressCase)
        }

        // This singleton is created on first request and then shared, so every consumer asking for
        // the NaturalEntityDocsRouter tag sees the same Cicerone. A lookup of the same type
        // without the tag does not match this binding.
        bindSingleton(tag = "NaturalEntityDocsRouter") {
            Cicerone.create(LanraTraRouter())
        }

        // params.params selects the instance passed as the second argument. The full
        // params object is also handed to the presenter itself.
        bindFactory { params: ExecutorAddressFieldsPresenter.Params ->
            ExecutorAddressFieldsPresenter(instance(), instance(arg = params.params), params)
        }

        // Only the second argument uses a tag, FEATURE_RUNTIME_CONTEXT. The other five are
        // untagged lookups by type.
        bindProvider {
            ReviewAutoVerifiedDocsPresenter(
                instance(),
                instance(tag = "FEATURE_RUNTIME_CONTEXT"),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        // The dispatcher is fixed to Dispatchers.Default and passed last, although it is created
        // fourth. SendConfirmedUserDataUseCase, GetAutoVerifiedUserData and UploadLanraTra come
        // from providers in this module, so each factory gets fresh copies of them.
        bindProvider {
            val errorHandlerFactory: Logger2.LoggerFactory = instance()
            val sendConfirmedUserDataUseCase: SendConfirmedUserDataUseCase = instance()
            val getAutoVerifiedUserData: GetAutoVerifiedUserData = instance()
            val dispatcher = Dispatchers.Default
            val fileStorage: FileStorage = instance()
            val imageResizer: ImageResizer = instance()
            val uploadLanraTra: UploadLanraTra = instance()
            ReviewAutoVerifiedDocsEffectHandler.ReviewAutoVerifiedDocsEffectHandlerFactory(
                errorHandlerFactory,
                sendConfirmedUserDataUseCase,
                getAutoVerifiedUserData,
                fileStorage,
                imageResizer,
                uploadLanraTra,
                dispatcher
            )
        }

        // SendConfirmedUserDataUseCase just below resolves this remote source by type.
        bindProvider {
            SendConfirmedUserDataRemoteSource(instance(), instance(), instance())
        }

        // userStore is resolved first but passed second. Because remoteSource comes from the
        // provider above, each use case holds its own remote source.
        bindProvider {
            val userStore: UserStore = instance()
            val remoteSource: SendConfirmedUserDataRemoteSource = instance()
            SendConfirmedUserDataUseCase(remoteSource, userStore)
        }

        // The caller's LocalUserData is passed second. It sits between the untagged first argument
        // and the third argument, which comes from the FEATURE_RUNTIME_CONTEXT tag.
        bindFactory { localUserData: LocalUserData ->
            EditUserDocsPresenter(
                instance(),
                localUserData,
                instance(tag = "FEATURE_RUNTIME_CONTEXT"),
                instance(),
                instance()
            )
        }

        // The review effect-handler factory above resolves GetAutoVerifiedUserData through this
        // binding.
        bindProvider {
            GetAutoVerifiedUserData(instance(), instance(), instance())
        }

        // mediaInspector is resolved before fileStorage but passed after it, and the dispatcher is
        // again fixed to Dispatchers.Default.
        bindProvider {
            val errorHandlerFactory: Logger2.LoggerFactory = instance()
            val dispatcher = Dispatchers.Default
            val mediaInspector: MediaInspector = instance()
            val fileStorage: FileStorage = instance()
            FileSystemEffectHandler.Factory(errorHandlerFactory, fileStorage, mediaInspector, dispatcher)
        }

        // AvatarValidationEffectHandler is the import alias of ValidateAvatarEffectHandler, so
        // this line binds that class's nested Factory.
        bindProvider {
            AvatarValidationEffectHandler.Factory(instance(), instance())
        }

        // This is a singleton bound under the RegistrationStepsDao interface, so every presenter
        // above that resolves RegistrationStepsDao shares one RegistrationStepsStore. A provider
        // here would give each presenter its own store.
        bindSingleton<RegistrationStepsDao> {
            RegistrationStepsStore(instance(), instance())
        }

        bindProvider {
            LorroVexPresenter(instance(), instance())
        }

        // The explicit RegistrationCheck type parameter makes lookups by the interface return
        // UserRegistrationCheck. Without it, the binding would be keyed by the concrete class.
        bindProvider<RegistrationCheck> {
            UserRegistrationCheck(instance(), instance())
        }

        // Bound to the UserLoader interface, which LorroVexFlowPresenter resolves
        // above.
        bindProvider<UserLoader> {
            // Because this is a provider, each resolution builds a separate UserLoadUseCase from
            // three lookups by type.
            UserLoadUseCase(instance(), instance(), instance())
        }
    }
}
