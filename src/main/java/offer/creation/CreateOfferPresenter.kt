/*
 * Runs the offer form for four kinds of session chosen by CreateOfferParams: creating from a
 * subcategory template, editing a published offer, editing a locally stored offer, and cloning an
 * offer. When the screen pauses, onPaused loads the category and the form schema, storing the
 * schema, an editable Components copy and, for edits and clones, the source offer.
 * onComponentChanged then replaces components one at a time and decides whether the action button
 * is enabled. On create or submit, checkComponents validates the form, and submitOffer builds a
 * schema and hands it to the creator, updater or local updater, each running in a coroutine with
 * loading shown. A successful send marks publishing as requested, which stops onStopped from
 * deleting the temporary files kept under the offer UUID.
 */
package offer.creation

import app.analytics.EventConsumer
import app.analytics.CreateTaskEvents as AnalyticsEvent
import android.net.Uri
import app.user.auth.UserAuthDao
import app.category2.GetCategoryByIdUseCase
import app.common2.Either
import app.media.MediaInspector
import app.media.FileStorage
import app.offer.mode.OfferAction2 as OnboardingHint
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localoffer.LocalOfferDao
import localoffer.LocalOfferAttachmentDao
import app.ui.base.BasePresenter
import app.offer.creation2.OfferCreator
import app.offer.creation2.OfferCreator2
import app.offer.CommunicationMethod
import app.offer.hasFilledComponents
import app.offer.creation.OfferFileStore
import app.offer.creation.OfferTemplateLoader
import app.offer.creation.OfferUpdate
import app.offer.creation.CloneOffer
import app.offer.creation.UploadLinkUseCase
import app.offer.creation.OfferFileUploadContract
import app.offer.creation.UpdatingLocalOfferSchema
import onboarding2.OnboardingDao
import userrole.UserRoleRepository
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.CreationOfferSchema
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import app.upload.image.FileUploader
import app.base.AppCoroutineScope
import app.base.invoke
import util.exhaustive
import app.util.isPositive
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import offer.creation.OfferFormMode as CreateOfferMode
import offer.creation.ComponentError as InvalidComponent

class CreateOfferPresenter(
    private val params: CreateOfferParams,
    private val dependencies: Dependencies
) : BasePresenter<OfferFormState, CreationOfferRouter, CreationOfferView>(dependencies.baseDeps) {

    /**
     * Offer the edit started from: Left for Update and Clone sessions, Right for UpdateLocal.
     * fetchSchema sets it, and submitOffer casts it back to the side it expects.
     */
    private var sourceOffer: Either<Offer, LocalCreatedOffer>? = null
    /**
     * Template id from the creation schema, attached to analytics events; it stays null in
     * sessions other than Create.
     */
    private var formId: Int? = null

    /**
     * Guards schema loading and validation against running while a request is in flight; it is set
     * only through updateLoading, so it always matches the visible spinner.
     */
    private var isLoading: Boolean = false

    /**
     * Non null для [CreateOfferParams.Create]
     * */
    private var category: Category? = (params as? CreateOfferParams.Create)?.subcategory

    /**
     * Working copy of the form, null until fetchSchema finishes; each edit stores a new copy,
     * while the loaded schema stays as the baseline for change detection.
     */
    private var components: Components? = null

    /**
     * Flag that indicated that publishing of offer was requested
     * */
    private var isPublishRequested: Boolean = false

    /**
     * Uuid of resulting offer.
     * */
    private val offerUuid: UUID by lazy(LazyThreadSafetyMode.NONE) {
        // Update reuses the offer's syncId when it is non-empty, and UpdateLocal reuses its local
        // id; Create, Clone and a missing or empty syncId fall through to a new random UUID.
        // Because the value is computed once, temp files, submitted components and the created
        // offer all share it. A syncId that is not a UUID string makes UUID.fromString throw.
        when (params) {
            is CreateOfferParams.Clone,
            is CreateOfferParams.Create -> null
            is CreateOfferParams.Update -> params.offer.syncId?.ifEmpty { null }?.let { UUID.fromString(it) }
            is CreateOfferParams.UpdateLocal -> params.offerId.value
        } ?: UUID.randomUUID()
    }

    /**
     * State exposed through store delegates; each property starts from a value derived from
     * params.
     */
    val viewState: OfferFormState = object : OfferFormState {
        // Update and UpdateLocal both open the form in UPDATE mode.
        override var mode: CreateOfferMode by store(
            { it::mode },
            when (params) {
                is CreateOfferParams.Create -> CreateOfferMode.CREATE
                is CreateOfferParams.Update,
                is CreateOfferParams.UpdateLocal -> CreateOfferMode.UPDATE
                is CreateOfferParams.Clone -> CreateOfferMode.CLONE
            }
        )
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var categoryTitle: String? by store({ it::categoryTitle }, null)
        // Create and Clone forms can be submitted at once, while edit forms start disabled until
        // an edit differs from the loaded schema (see onComponentChanged).
        override var isActionButtonEnabled: Boolean by store(
            { it::isActionButtonEnabled },
            when (params) {
                is CreateOfferParams.Create,
                is CreateOfferParams.Clone -> true
                is CreateOfferParams.Update,
                is CreateOfferParams.UpdateLocal -> false
            }
        )
    }

    /**
     * Schema as loaded, kept unchanged as the baseline for edit detection and as the template that
     * submitOffer copies the edited values into.
     */
    private var schema: CreationOfferSchema? = null
    /**
     * Last component reported by the view, used to send a filled event once the user moves on to a
     * different component.
     */
    private var lastChangedComponent: CreationOfferComponent? = null

    /**
     * EventConsumer go out only for new offers. Update, UpdateLocal and Clone sessions send nothing
     * through this helper.
     */
    private fun trackEvent(params: CreateOfferParams, event: AnalyticsEvent) {
        if (params is CreateOfferParams.Create) {
            dependencies.analytics.track(event)
        }
    }

    private fun trackComponentChanged(last: CreationOfferComponent?, new: CreationOfferComponent) {
        // track component change only if old and new component are different
        if (last != null && listOf(last).hasFilledComponents() && last.id != new.id) {
            trackEvent(params, AnalyticsEvent.TaskComponentFilledEvent(formId, last.id, last.title))
        }
    }

    private fun trackSelectedComponents(emptyComponents: List<InvalidComponent>, components: Components) {
        // Each error's index points into the current component list, so the ids sent are those of
        // the components that failed validation.
        val ids = emptyComponents.map { components.all[it.index].id }
        trackEvent(params, AnalyticsEvent.ClickCreateOnFillingDataEvent(formId, ids))
    }

    private fun updateLoading(loading: Boolean) {
        // Keeps the guard flag and the visible spinner equal.
        isLoading = loading
        viewState.isLoadingShowed = loading
    }

    /**
     * Update offer
     * */
    private fun updateLocalOffer(localOffer: LocalCreatedOffer) {
        // Loading is cleared in finally, so a failing update still hides the spinner; the publish
        // flag and the router call run only after the local update returns.
        launch {
            updateLoading(true)
            try {
                dependencies.updateLocalOffer(localOffer)
                isPublishRequested = true
                requireRouter().showLoading()
            } finally {
                updateLoading(false)
            }
        }
    }

    /**
     * Update offer
     * */
    private fun updateOffer(categoryId: Int, offer: Offer, schema: CreationOfferSchema.Update) {
        launch {
            updateLoading(true)
            try {
                // Runs the update on the work context and passes offerUuid, so the updated offer
                // keeps the id used for this session's files.
                withContext(dependencies.workContext) {
                    dependencies.createOrUpdateOffer.createOffer(
                        OfferCreator.Params.Update(
                            categoryId,
                            schema.components,
                            schema.chooseCommunicationType,
                            offer,
                            offerUuid
                        )
                    )
                }
                // Set only after a successful call, so an exception leaves the temp files to be
                // deleted in onStopped.
                isPublishRequested = true
                requireRouter().showLoading()
            } finally {
                updateLoading(false)
            }
        }
    }

    /**
     * Only a Create session with a preset title changes anything: each TITLE text component gets
     * that title as its value. Every other case returns the list unchanged.
     */
    private fun applyOfferTitle(components: List<CreationOfferComponent>) : List<CreationOfferComponent> {
        return when (params) {
            is CreateOfferParams.Create -> {
                val title = params.title
                return if (title != null) {
                    components.map {
                        if (it is CreationOfferComponent.Text && it.type == CreationOfferComponent.Text.Type.TITLE) {
                            it.copy(value = title)
                        } else {
                            it
                        }
                    }
                } else {
                    components
                }
            }
            is CreateOfferParams.Update,
            is CreateOfferParams.Clone,
            is CreateOfferParams.UpdateLocal -> components
        }
    }

    private suspend fun uploadAttachment(attachment: OfferAttachment) : String {
        // Attachments must carry a local uri; requireNotNull throws for one that does not, which
        // fails the whole upload.
        val uri = requireNotNull(attachment.links.uri)
        val data = dependencies.fs.readBytes(Uri.parse(uri))
        // Files get an upload link requested by their name, while images get a photo link that
        // needs no argument.
        val uploadUrl = when(attachment) {
            is OfferAttachment.File -> dependencies.getOfferFileUploadLink(attachment.name)
            is OfferAttachment.Image -> dependencies.getOfferPhotoUploadLink(Unit)
        }

        // Bytes read from the local uri are sent with their display name to the chosen link; the
        // returned string becomes the remote half of the attachment link in createOffer.
        val uploadRequest = FileUploader.UploadRequest(
            data,
            dependencies.fileInfoDetector.getDisplayName(Uri.parse(uri)).orEmpty(),
            uploadUrl
        )

        return dependencies.uploadFile(uploadRequest)
    }

    fun logAddAddressClick() {
        dependencies.analytics.track(AnalyticsEvent.ClickSelectAddressForTaskEvent)
    }

    /**
     * The screen event is sent before validation, so it goes out even when validation stops on
     * errors or on a load in progress.
     */
    fun onCreateClicked() {
        dependencies.analytics.track(AnalyticsEvent.OfferCreatedScreen)
        checkComponents()
    }

    /**
     * New and cloned forms count as changed when any component is filled; edit forms compare the
     * current list with the loaded schema, so before loading both are null and the screen closes
     * directly.
     */
    fun onCloseRequested() {
        // closing asks for confirmation only when the form holds unsaved input
        val hasChanges = when (params) {
            is CreateOfferParams.Create,
            is CreateOfferParams.Clone -> components?.all?.hasFilledComponents() ?: false
            is CreateOfferParams.Update,
            is CreateOfferParams.UpdateLocal -> components?.all != schema?.components
        }
        // With changes, the respond state asks for confirmation; if no respond state is attached,
        // nothing happens.
        if (hasChanges) {
            getRespondState()?.onCancelClick()
        } else {
            requireRouter().close()
        }
    }

    fun onComponentChanged(component: CreationOfferComponent) {
        logger.debug("Component changed $component.")
        // Throws if called before fetchSchema has stored the components.
        val components = requireNotNull(this.components)

        // Must use the previous component, so it runs before lastChangedComponent is overwritten.
        trackComponentChanged(lastChangedComponent, component)

        lastChangedComponent = component

        // Example: sortIndex 2 in a five-item list replaces the third item, while an index of 5
        // would throw.
        val updatedComponents = components.copy(
            all = components.all.toMutableList().also {
                // component.sortIndex must be a valid position in the loaded list. The component at
                // that position is replaced, never appended.
                it[component.sortIndex] = component
            }
        )
        this.components = updatedComponents

        // In UPDATE mode the button is enabled only while the communication type or the component
        // list differs from the loaded schema, so undoing an edit disables it again.
        viewState.isActionButtonEnabled = when (viewState.mode) {
            CreateOfferMode.CREATE,
            CreateOfferMode.CLONE -> true
            CreateOfferMode.UPDATE -> updatedComponents.chooseCommunicationType != schema?.chooseCommunicationType ||
                updatedComponents.all != schema?.components
        }
    }

    fun onSubmitClicked() {
        submitOffer()
    }

    /**
     * Submit valid offer components
     * */
    private fun submitOffer() {
        // The communication type is forced to BY_PHONE whatever the form held, and the result
        // replaces the stored components.
        val actualOfferComponents = components?.let {
            it.copy(
                chooseCommunicationType = it.chooseCommunicationType.copy(
                    value = CommunicationMethod.BY_PHONE
                )
            )
        }
        components = actualOfferComponents
        // A null here means the schema has not loaded yet.
        if (actualOfferComponents == null) {
            throw IllegalArgumentException("actualOfferComponents is null. Offer creation is not available.")
        }
        // The edited components and communication type are copied into the loaded schema, which
        // keeps its other fields, such as sig for Create schemas.
        val offerSchema = when (val currentSchema = schema) {
            is CreationOfferSchema.Create -> currentSchema.copy(
                actualOfferComponents.all,
                actualOfferComponents.chooseCommunicationType
            )
            is CreationOfferSchema.Update -> currentSchema.copy(
                actualOfferComponents.all,
                actualOfferComponents.chooseCommunicationType
            )
            null -> throw IllegalStateException("Offer schema is null. Offer creation is not available.")
        }
        // UpdateLocal writes the local offer with the new components; other sessions choose the
        // category and then create or update by schema type. The casts rely on fetchSchema having
        // stored Right for UpdateLocal and Left for Update and Clone.
        when (val params = params) {
            is CreateOfferParams.UpdateLocal -> updateLocalOffer(
                (sourceOffer as Either.Right<Offer, LocalCreatedOffer>).value.copy(components = offerSchema.components)
            )
            else -> {
                // The UpdateLocal branch cannot be reached here because the outer when already
                // handled it; it only keeps this when exhaustive.
                val categoryId = when (params) {
                    is CreateOfferParams.Create -> params.subcategory.id
                    is CreateOfferParams.Update -> params.offer.categoryId
                    is CreateOfferParams.Clone -> params.offer.categoryId
                    is CreateOfferParams.UpdateLocal -> throw IllegalStateException("Params can't be CreateOfferParams.UpdateLocal!")
                }
                when (offerSchema) {
                    is CreationOfferSchema.Create -> {
                        createOffer(
                            categoryId,
                            offerSchema
                        )
                    }
                    is CreationOfferSchema.Update -> {
                        updateOffer(
                            categoryId,
                            (sourceOffer as Either.Left<Offer, LocalCreatedOffer>).value,
                            offerSchema
                        )
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Create offer
     * */
    private fun createOffer(categoryId: Int, schema: CreationOfferSchema.Create) {
        launch {
            // Holds the server id of a paid offer; it stays null on the general-creator path.
            var createdOfferId: Int? = null
            updateLoading(true)
            try {
                withContext(dependencies.workContext) {
                    val price = category?.prices?.offerCreationPrice
                    // When the creation price is not positive or no access token exists, the
                    // schema goes through the general creator and the work block ends early.
                    if (!price.isPositive || dependencies.authDao.accessToken == null) {
                        dependencies.createOrUpdateOffer.createOffer(
                            OfferCreator.Params.Create(
                                schema.components,
                                schema.chooseCommunicationType,
                                categoryId,
                                schema.sig,
                                offerUuid
                            )
                        )
                        return@withContext
                    }
                    // paid offers get their attachments uploaded before creation
                    val uploadedComponents = (components?.all ?: emptyList()).map { component ->
                        when (component) {
                            is CreationOfferComponent.Files -> component.copy(
                                files = component.files.map { file ->
                                    file.copy(
                                        links = OfferAttachmentLinks.New(
                                            file.links.uri ?: "",
                                            uploadAttachment(file)
                                        )
                                    )
                                }
                            )
                            is CreationOfferComponent.Images -> component.copy(
                                images = component.images.map { image ->
                                    image.copy(
                                        links = OfferAttachmentLinks.New(
                                            image.links.uri ?: "",
                                            uploadAttachment(image)
                                        )
                                    )
                                }
                            )
                            else -> component
                        }
                    }
                    // The created offer's id is kept for the price screen below.
                    val offer = dependencies.createOffer(
                        CreateOffer.Params(
                            categoryId,
                            offerUuid,
                            uploadedComponents,
                            schema.chooseCommunicationType,
                            schema.sig
                        )
                    )
                    createdOfferId = offer.id
                }
                // Signed-out users get the CLIENT role and the error route; unpaid offers open the
                // date picker, with the onboarding hint only while that onboarding should be
                // shown; paid offers open the price screen.
                isPublishRequested = true
                if (dependencies.authDao.accessToken == null) {
                    dependencies.chooseRoleConfigDao.setRole(UserRole.CLIENT)
                    requireRouter().showError()
                } else if (!category?.prices?.offerCreationPrice.isPositive) {
                    requireRouter().showDatePicker(
                        if (dependencies.onboardingDao.onboarding.value.shouldOfferCreationOnboardingBeShown) OnboardingHint.CREATE_OFFER else null
                    )
                } else {
                    // If the id, the price or the category name is missing, return@let skips the
                    // price screen without any message.
                    createdOfferId?.let { offerId ->
                        requireRouter().showPrice(
                            offerId,
                            category?.prices?.offerCreationPrice?.toFloat() ?: return@let,
                            category?.name ?: return@let
                        )
                    }
                }
            } finally {
                updateLoading(false)
            }
        }
    }

    /**
     * Failures are logged and swallowed, leaving the category and title as they were; a null
     * result also clears the shown title.
     */
    private fun fetchCategory(categoryId: Int) {
        launch {
            try {
                val loadedCategory = dependencies.getCategoryByIdUseCase(GetCategoryByIdUseCase.Params(categoryId, false))
                category = loadedCategory
                viewState.categoryTitle = loadedCategory?.name
            } catch (t: Throwable) {
                logger.error(t)
            }
        }
    }

    /**
     * Create already holds its subcategory and UpdateLocal loads none, so only Update and Clone
     * fetch the source offer's category.
     */
    private fun fetchInitialCategory(params: CreateOfferParams) {
        when (params) {
            is CreateOfferParams.Create,
            is CreateOfferParams.UpdateLocal -> {
                // do nothing
            }
            is CreateOfferParams.Clone -> fetchCategory(params.offer.categoryId)
            is CreateOfferParams.Update -> fetchCategory(params.offer.categoryId)
        }
    }

    /**
     * Collaborators grouped for construction; several are called as functions, others through
     * named methods.
     */
    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val createOrUpdateOffer: OfferCreator,
        val updateLocalOffer: OfferCreator2,
        val getCategoryByIdUseCase: GetCategoryByIdUseCase,
        val getCreationOfferSchema: OfferTemplateLoader,
        val getEditingOfferSchema: OfferUpdate,
        val getOfferCloneCreationSchema: CloneOffer,
        val getUpdatingLocalOfferSchema: UpdatingLocalOfferSchema,
        val analytics: EventConsumer,
        val onboardingDao: OnboardingDao,
        val appScope: AppCoroutineScope,
        val creationOfferFileSystem: OfferFileStore,
        val workContext: CoroutineContext,
        val authDao: UserAuthDao,
        val chooseRoleConfigDao: UserRoleRepository,
        val createOffer: CreateOffer,
        val uploadAttachments: UploadAttachments,
        val localCreatedOfferDao: LocalOfferDao,
        val localOfferAttachmentDao: LocalOfferAttachmentDao,
        val getOfferPhotoUploadLink: OfferFileUploadContract,
        val getOfferFileUploadLink: UploadLinkUseCase,
        val uploadFile: FileUploader,
        val fs: FileStorage,
        val fileInfoDetector: MediaInspector
    )

    private fun fetchSchema(params: CreateOfferParams) {
        /**
         * Skips a second load while one is already running.
         */
        if (isLoading) return
        /**
         * Loading is set before launch, so the guard holds even before the coroutine starts.
         */
        updateLoading(true)
        launch {
            try {
                val schema = when (params) {
                    is CreateOfferParams.Create -> {
                        val result = dependencies.getCreationOfferSchema(
                            OfferTemplateLoader.Params(params.subcategory.id)
                        )
                        // The template id is used both for this analytics event and as formId for
                        // later events.
                        trackEvent(params, AnalyticsEvent.CreateTaskScreenWithTemplate(result.id))
                        formId = result.id
                        CreationOfferSchema.Create(
                            applyOfferTitle(result.components),
                            result.chooseCommunicationType,
                            result.sig
                        )
                    }
                    is CreateOfferParams.Update -> {
                        sourceOffer = Either.Left(params.offer)
                        dependencies.getEditingOfferSchema(OfferUpdate.Params(params.offer.id))
                    }
                    is CreateOfferParams.UpdateLocal -> {
                        // A missing local offer throws here; finally still clears loading.
                        val (offer, localSchema) = dependencies.getUpdatingLocalOfferSchema.getLocalOfferSchema(params.offerId)
                            ?: throw IllegalStateException("Local offer ${params.offerId} not found!")
                        sourceOffer = Either.Right(offer)
                        localSchema
                    }
                    is CreateOfferParams.Clone -> {
                        sourceOffer = Either.Left(params.offer)
                        dependencies.getOfferCloneCreationSchema(params.offer.id)
                    }
                }
                // Schema and working copy start equal, which edit detection compares against; the
                // view then receives the components together with offerUuid.
                this@CreateOfferPresenter.schema = schema
                components = Components(schema.components, schema.chooseCommunicationType)
                getRespondState()?.submitComponents(offerUuid, schema.components)
            } finally {
                updateLoading(false)
            }
        }
    }

    fun checkComponents() {
        // Nothing happens before the schema loads or while a request runs.
        val actualOfferComponents = components ?: return
        if (isLoading) return
        val emptyComponents = InvalidComponent.validate(actualOfferComponents.all)

        if (emptyComponents.isNotEmpty()) {
            getRespondState()?.showErrors(emptyComponents)
            trackSelectedComponents(emptyComponents, actualOfferComponents)
            updateLoading(false)
        } else { // all components is valid
            // With an access token the offer is submitted at once; otherwise the respond state
            // handles the create click.
            val openOfferFlow = dependencies.authDao.accessToken != null
            trackEvent(params, AnalyticsEvent.CreateOfferTaskCreatedEvent(openOfferFlow))
            if (openOfferFlow) {
                submitOffer()
            } else {
                getRespondState()?.onCreateClick()
            }
        }
    }

    /**
     * Each call sends the screen event and starts the category and schema loads; the schema load
     * is skipped while one runs, but a finished load runs again and replaces the schema and
     * working components.
     */
    override fun onPaused() {
        super.onPaused()

        dependencies.analytics.track(AnalyticsEvent.CreateTaskScreen)

        category?.let {
            viewState.categoryTitle = it.name
        }

        fetchInitialCategory(params)
        fetchSchema(params)
    }

    /**
     * Handles exit from CreateOffer
     * */
    override fun onStopped() {
        // After a requested publish the temp files are kept; otherwise they are deleted on the app
        // scope, so the deletion is not tied to this presenter's coroutines.
        if (isPublishRequested) {
            // offer publish requested
            // do nothing
        } else {
            // remove temp files on exit
            dependencies.appScope.launch(dependencies.workContext) {
                dependencies.creationOfferFileSystem.deleteFiles(offerUuid)
            }
        }
    }

    /**
     * Working copy of the form: the ordered component list that sortIndex positions refer to, plus
     * the communication type kept apart.
     */
    private data class Components(
        val all: List<CreationOfferComponent>,
        val chooseCommunicationType: ChooseCommunicationTypeComponent
    )
}
