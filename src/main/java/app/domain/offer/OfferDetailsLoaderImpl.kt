/*
 * Loads an offer together with its display components and assembles a PresentationOfferSchema.
 * load passes the params to the inherited invoke. buildRequestParams supplies the offer id, device
 * id and access token, and transform converts the response. transform reads the logged-in user
 * from userDao to derive the contact info and the user's role relative to the offer. That role
 * then drives how mapComponents builds the component list, which is sorted and renumbered before
 * it is returned.
 */
package app.domain.offer

import address.usecase.StaticMapUrlGenerator
import app.api.request.ApiUseCase
import app.api.request.OfferTemplateRequest
import app.common2.TextProvider
import app.mapping.sortAndRenumber
import app.mapping.toOfferFull
import app.offer.CommunicationMethod
import app.offer.PresentationOfferSchema
import app.offer.SyncStatus
import app.offer.contactInfoFor
import app.user.auth.UserAuthDao
import app.user.state.UserStore
import ru.syneren.youfix.api.model.ResponseCommunicationTypeComponent
import ru.syneren.youfix.api.model.ResponseFullOfferWithComponents
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

class OfferDetailsLoaderImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val userDao: UserStore,
    private val buildMapImageUrlUseCase: StaticMapUrlGenerator
) : OfferTemplateRequest<PresentationOfferSchema, OfferPresentationUseCase.Params>(), OfferPresentationUseCase {
    /**
     * 5 * 24 * 60 * 60 is 432000, the number of seconds in five days.
     */
    override fun cacheControl(params: OfferTemplateRequest.Params): ApiUseCase.CacheControl {
        return ApiUseCase.CacheControl.TempCache(5 * 24 * 60 * 60);
    }

    override suspend fun load(params: OfferPresentationUseCase.Params) = invoke(params)

    override suspend fun transform(
        result: ResponseFullOfferWithComponents,
        params: OfferPresentationUseCase.Params
    ): PresentationOfferSchema {
        val offer = result.offer.toOfferFull()

        // A freshly loaded schema is always marked SYNCED.
        val syncStatus = SyncStatus.SYNCED

        val loggedUser = userDao.user;

        // Null when no user is logged in.
        val chatEnabledByStatus = loggedUser?.let { offer.contactInfoFor(it) }

        val communicationMethod =
            when (result.components.communicationComponent.communicationType) {
                ResponseCommunicationTypeComponent.CommunicationType.BYPHONE -> CommunicationMethod.BY_PHONE
                ResponseCommunicationTypeComponent.CommunicationType.INAPP -> CommunicationMethod.IN_APP
                // A missing communication type defaults to in-app, the same as INAPP.
                null -> CommunicationMethod.IN_APP
            }
        // Takes the first present phone: the respond's contractor, then the executor, then a
        // non-blank component phone. Only the last source is checked for blankness.
        val executorPhone = offer.respond?.contractor?.phone
            ?: offer.executor?.phone
            ?: result.components.communicationComponent.phone?.takeIf { it.isNotBlank() }

        // Only the first file component is read. A missing component or an empty list gives null
        // rather than an empty list.
        val files = result.components.fileComponents.firstOrNull()?.value?.takeIf { it.isNotEmpty() }
            ?.map {
                OfferAttachment.File(
                    links = OfferAttachmentLinks.Synced(it.url),
                    name = it.name,
                    size = it.size,
                    selectedAt = null
                )
            }
        // Images come from the first photo component flagged main; an empty value gives null.
        val photoComponent = result.components.photoComponents.firstOrNull { it.main }
        val images = photoComponent?.value?.takeIf { it.isNotEmpty() }?.map {
            OfferAttachment.Image(
                links = OfferAttachmentLinks.Synced(it.url),
                selectedAt = null,
                mayContainsPhoneNumber = false,
            )
        }

        // Null when no user is logged in; mapComponents then adds no client-only empty item.
        val userRole = userDao.user?.getOfferRelativeRoleOrNull(offer)
        val components = result.components.mapComponents(buildMapImageUrlUseCase, offer, userRole).sortAndRenumber()

        return PresentationOfferSchema(
            offer = offer,
            syncStatus = syncStatus,
            images = images,
            files = files,
            actorName = chatEnabledByStatus,
            selectedCommunicationType = communicationMethod,
            executorPhone = executorPhone,
            components = components,
            error = null
        )
    }

    /**
     * ifNoneMatch is always sent as null here.
     */
    override suspend fun buildRequestParams(params: OfferPresentationUseCase.Params): OfferTemplateRequest.Params {
        return OfferTemplateRequest.Params(
            offerId = params.offerId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.accessToken,
            ifNoneMatch = null
        )
    }

    companion object
}
