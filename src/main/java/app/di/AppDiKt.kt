/*
 * Builds a Kodein DI module for offer creation, offer lists and executor matching, and exposes it
 * through a lazily initialised property. Singletons are shared across every retrieval from one
 * container, providers and factories build a new object on each retrieval, and the create-offer
 * presenter is bound under a Fragment context with a parameter. Several bindings ask for instances
 * under the "BACKGROUND" tag. Kodein matches tag and type together, so an untagged binding of the
 * same type never satisfies such a request.
 */
package app.di

import androidx.fragment.app.Fragment
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.category2.GetCategoryByIdUseCase
import localoffer.LocalOfferAttachmentDao
import localoffer.LocalOfferDao
import app.media.FileStorage
import app.media.MediaInspector
import app.offer.creation.CloneOffer
import app.offer.creation.CreateOfferUseCase
import app.offer.creation.OfferFileStore
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.OfferFileUploader
import app.offer.creation.OfferTemplateLoader
import app.offer.creation.OfferUpdate
import app.offer.creation.UpdatingLocalOfferSchema
import app.offer.creation.UploadLinkUseCase
import offer.creation.CreateOfferPresenter
import app.offer.creation2.OfferCreator
import app.offer.creation2.OfferCreator2
import app.offer.creation2.UpdateLocalOfferUseCase
import app.offers.GetRespondsLargeAmount
import app.offer.format.defaultExecutionPeriod
import onboarding2.OnboardingDao
import app.ui.base.BasePresenter
import app.upload.image.FileUploader
import app.user.auth.UserAuthDao
import userrole.UserRoleRepository
import kotlinx.coroutines.Dispatchers
import offersearch2.OfferItemMapper
import offersearch2.OffersListPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.contexted
import org.kodein.di.factory
import org.kodein.di.instance
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

/**
 * Kotlin's default lazy is synchronized, so the module object is created once on first access.
 * Binding lambdas inside it run only when their types are resolved from a container, not when the
 * module is built.
 */
private val diLazy = lazy {
    DI.Module("offer") {
        // Stored under the "BACKGROUND" tag, so only requests that pass that tag, like the one in
        // the presenter factory below, receive this CreateOfferUseCase. The execution period comes
        // from a top-level value rather than from DI.
        bindSingleton<CreateOffer>(tag = "BACKGROUND") {
            CreateOfferUseCase(
                instance("BACKGROUND"),
                instance(),
                instance(),
                defaultExecutionPeriod
            )
        }

        // One uploader per container, so every consumer shares its state. Its first dependency is
        // looked up under the "BACKGROUND" tag.
        bindSingleton<OfferFileUploader> {
            OfferFileUploader(
                instance("BACKGROUND"),
                instance(),
                instance()
            )
        }

        // A new presenter is built on every retrieval, so two screens asking for it get two
        // independent presenters. The literal 20 and Dispatchers.Default are fixed here rather
        // than injected. The last dependency is produced by resolving OfferItemMapper.Factory and
        // calling create on it with another resolved instance.
        bindProvider<OffersListPresenter> {
            OffersListPresenter(
                instance(),
                OffersListPresenter.Dependencies(
                    instance(),
                    20,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    Dispatchers.Default,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance<OfferItemMapper.Factory>().create(instance())
                )
            )
        }

        // Bound as a singleton, so every consumer in one container sees the same instance.
        bindSingleton<GetRespondsLargeAmount> {
            GetRespondsLargeAmount(
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        // Each call with a Params value builds a fresh presenter, and nothing is cached. Calling
        // it twice with equal params still yields two objects.
        bindFactory<ForceMatchExecutorPresenter.Params, ForceMatchExecutorPresenter> { params ->
            ForceMatchExecutorPresenter(
                instance(),
                params,
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        // Requests for OfferCreator2 receive an UpdateLocalOfferUseCase, and that one instance is
        // reused for the lifetime of the container.
        bindSingleton<OfferCreator2> {
            UpdateLocalOfferUseCase(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }

        bind<CreateOfferPresenter> {
            // The binding is registered for a Fragment context and takes CreateOfferParams as its
            // argument. The Fragment is not used inside the lambda.
            contexted<Fragment>().factory { params: CreateOfferParams ->
                // Dependencies are resolved in this order, not in the order of the constructor parameters.
                val basePresenterDependencies: BasePresenter.Dependencies = instance()
                val offerCreator: OfferCreator = instance()
                val getCategoryById: GetCategoryByIdUseCase = instance()
                val offerTemplateLoader: OfferTemplateLoader = instance()
                val offerUpdate: OfferUpdate = instance()
                val updatingLocalOfferSchema: UpdatingLocalOfferSchema = instance()
                val offerCreator2: OfferCreator2 = instance()
                val cloneOffer: CloneOffer = instance()
                val eventConsumer: EventConsumer = instance()
                val onboardingDao: OnboardingDao = instance()
                val appCoroutineScope: AppCoroutineScope = instance()
                val offerFileStore: OfferFileStore = instance()
                val dispatcher = Dispatchers.Default
                val userAuthDao: UserAuthDao = instance()
                val userRoleRepository: UserRoleRepository = instance()
                // Resolves the tagged CreateOfferUseCase singleton declared at the top of this
                // module.
                val createOffer: CreateOffer = instance("BACKGROUND")
                val uploadAttachments: UploadAttachments = instance()
                val localOfferDao: LocalOfferDao = instance()
                val localOfferAttachmentDao: LocalOfferAttachmentDao = instance()
                // Needs a binding registered under the "BACKGROUND" tag for this type. Resolution
                // fails if only an untagged one exists.
                val offerFileUploadContract: OfferFileUploadContract = instance("BACKGROUND")
                val uploadLinkUseCase: UploadLinkUseCase = instance("BACKGROUND")
                val fileUploader: FileUploader = instance()
                val fileStorage: FileStorage = instance()
                val mediaInspector: MediaInspector = instance()
                // The arguments are positional and follow a different order than the resolution
                // above: offerCreator2 precedes getCategoryById, and cloneOffer precedes
                // updatingLocalOfferSchema.
                val dependencies = CreateOfferPresenter.Dependencies(
                    basePresenterDependencies,
                    offerCreator,
                    offerCreator2,
                    getCategoryById,
                    offerTemplateLoader,
                    offerUpdate,
                    cloneOffer,
                    updatingLocalOfferSchema,
                    eventConsumer,
                    onboardingDao,
                    appCoroutineScope,
                    offerFileStore,
                    dispatcher,
                    userAuthDao,
                    userRoleRepository,
                    createOffer,
                    uploadAttachments,
                    localOfferDao,
                    localOfferAttachmentDao,
                    offerFileUploadContract,
                    uploadLinkUseCase,
                    fileUploader,
                    fileStorage,
                    mediaInspector
                )
                // A new presenter and a new Dependencies object are created on each factory call.
                // Only the resolved dependencies that are singletons are shared between calls.
                CreateOfferPresenter(params, dependencies)
            }
        }
    }
}

/**
 * Each read delegates to the lazy value, so all callers get the same module instance.
 */
val getDi: DI.Module
    get() = diLazy.value
