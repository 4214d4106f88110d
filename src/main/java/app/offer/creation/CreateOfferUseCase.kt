/*
 * Sends a new offer, built from a category template, to the server and returns the created offer.
 * buildRequestParams builds the request body from CreateOffer.Params, and buildOfferTemplate sorts
 * the creation components into the template's typed slots. transform converts the server's created
 * offer into a client Offer. The device id, token and time zone are read each time a request is
 * built.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.OfferCreateRequest
import app.common2.TextProvider
import app.mapping.toOfferFullClient
import app.offer.toRequestAddressComponent
import app.offer.toRequestCheckboxComponent
import app.offer.toRequestCommunicationTypeComponent
import app.offer.toRequestExecutionDateRangeComponent
import app.offer.toRequestFileComponent
import app.offer.toRequestFloatFieldComponent
import app.offer.toRequestIntFieldComponent
import app.offer.toRequestPaymentTypeComponent
import app.offer.toRequestPhotoComponent
import app.offer.toRequestPriceComponent
import app.offer.toRequestTextComponent
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import time.AppSettings
import org.threeten.bp.ZonedDateTime as DateTime
import ru.syneren.youfix.api.model.RequestAddressComponentValue
import ru.syneren.youfix.api.model.RequestCheckboxComponentValue
import ru.syneren.youfix.api.model.RequestCreateOfferByTemplate
import ru.syneren.youfix.api.model.RequestExecutionDateRangeComponentValue
import ru.syneren.youfix.api.model.RequestFileComponentValue
import ru.syneren.youfix.api.model.RequestFloatFieldComponentValue
import ru.syneren.youfix.api.model.RequestIntFieldComponentValue
import ru.syneren.youfix.api.model.RequestOfferTemplate
import ru.syneren.youfix.api.model.RequestPaymentTypeComponentValue
import ru.syneren.youfix.api.model.RequestPhotoComponentValue
import ru.syneren.youfix.api.model.RequestPriceComponentValue
import ru.syneren.youfix.api.model.RequestTextComponentValue
import ru.syneren.youfix.api.model.ResponseOfferCreated
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

internal class CreateOfferUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod
) : OfferCreateRequest<Offer, CreateOffer.Params>(),
    CreateOffer {

    /**
     * syncId is sent in its string form, timezoneName is the device's current zone id at call
     * time, and xPlatform is always "android".
     */
    override suspend fun buildRequestParams(params: CreateOffer.Params): OfferCreateRequest.Params {
        // suspiciousAttempt is true when any image in any Images component has
        // mayContainsPhoneNumber set. For example, Images components with flags [false] and
        // [false, true] give true, and a list with no Images component gives false.
        return OfferCreateRequest.Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            body = RequestCreateOfferByTemplate(
                cid = params.categoryId,
                syncId = params.syncId.toString(),
                timezoneName = DateTime.now().zone.toString(),
                suspiciousAttempt = params.components
                    .asSequence()
                    .mapNotNull { it as? CreationOfferComponent.Images }
                    .any { image -> image.images.any { it.mayContainsPhoneNumber } },
                offerTemplate = buildOfferTemplate(
                    components = params.components,
                    chooseCommunicationType = params.chooseCommunicationType,
                    sig = params.sig
                )
            ),
            xPlatform = "android"
        )
    }

    /**
     * Uses AppSettings.defaultZone() for the conversion, not the zone name sent in the request.
     */
    override suspend fun transform(
        result: ResponseOfferCreated,
        params: CreateOffer.Params
    ): Offer = result.offer.toOfferFullClient(AppSettings.defaultZone())

    /**
     * Collects each component into a list for its type, keeping input order, then fills the
     * single-value slots from those lists.
     */
    private fun buildOfferTemplate(
        components: List<CreationOfferComponent>,
        chooseCommunicationType: ChooseCommunicationTypeComponent,
        sig: String
    ): RequestOfferTemplate {
        // Title, description, main price and date range are sent only when exactly one was
        // collected, because singleOrNull gives null for zero or for two or more. For example, two
        // TITLE texts mean no title is sent.
        val titleComponent = ArrayList<RequestTextComponentValue>()
        val descriptionComponents = ArrayList<RequestTextComponentValue>()
        val prices = ArrayList<RequestPriceComponentValue>()
        // Payment type takes the first of several instead of dropping them all.
        val paymentType = ArrayList<RequestPaymentTypeComponentValue>()
        val addressComponents = ArrayList<RequestAddressComponentValue>()
        val daterangeComponents = ArrayList<RequestExecutionDateRangeComponentValue>()
        val photoComponents = ArrayList<RequestPhotoComponentValue>()
        val fileComponents = ArrayList<RequestFileComponentValue>()
        val textComponents = ArrayList<RequestTextComponentValue>()
        val checkboxComponents = ArrayList<RequestCheckboxComponentValue>()
        val intFieldComponents = ArrayList<RequestIntFieldComponentValue>()
        val floatFieldComponents = ArrayList<RequestFloatFieldComponentValue>()

        // Text, IntField, FloatField and DateRange conversions may return null, and then the
        // component is skipped. Every other kind is always added.
        components.asSequence().forEach { component ->
            when (component) {
                is CreationOfferComponent.Price -> prices.add(component.toRequestPriceComponent())
                is CreationOfferComponent.Address -> addressComponents.add(component.toRequestAddressComponent())
                is CreationOfferComponent.Images -> photoComponents.add(component.toRequestPhotoComponent())
                is CreationOfferComponent.Files -> fileComponents.add(component.toRequestFileComponent())
                is CreationOfferComponent.Checkbox -> checkboxComponents.add(component.toRequestCheckboxComponent())
                is CreationOfferComponent.PaymentType -> paymentType.add(component.toRequestPaymentTypeComponent())
                is CreationOfferComponent.Text -> component.toRequestTextComponent()
                    ?.also {
                        // The same text converter feeds three slots, and the component's type
                        // alone picks the list.
                        when (component.type) {
                            CreationOfferComponent.Text.Type.TEXT -> textComponents.add(it)
                            CreationOfferComponent.Text.Type.TITLE -> titleComponent.add(it)
                            CreationOfferComponent.Text.Type.DESCRIPTION -> descriptionComponents.add(it)
                        }
                    }
                is CreationOfferComponent.IntField -> component.toRequestIntFieldComponent()
                    ?.also { intFieldComponents.add(it) }
                is CreationOfferComponent.FloatField -> component.toRequestFloatFieldComponent()
                    ?.also { floatFieldComponents.add(it) }
                is CreationOfferComponent.DateRange -> component.toRequestExecutionDateRangeComponent(defaultExecutionPeriod)?.also {
                    // Date ranges use the constructor's defaultExecutionPeriod, which is non-null
                    // in this class.
                    daterangeComponents.add(it)
                }
            }
        }

        // For example, [Title, Text, Text, Price, Price] gives one title, two text entries and no
        // main price. Photo, file, text, int and float lists become null when empty. Address and
        // checkbox lists are sent even when empty, and priceComponents is always empty, so prices
        // reach the server only through mainPriceComponent.
        return RequestOfferTemplate(
            titleComponent = titleComponent.singleOrNull(),
            descriptionComponent = descriptionComponents.singleOrNull(),
            mainPriceComponent = prices.singleOrNull(),
            paymentTypeComponent = paymentType.firstOrNull(),
            daterangeExecutionComponent = daterangeComponents.singleOrNull(),
            priceComponents = emptyList(),
            addressComponents = addressComponents,
            photoComponents = photoComponents.takeIf { it.isNotEmpty() },
            fileComponents = fileComponents.takeIf { it.isNotEmpty() },
            textComponents = textComponents.takeIf { it.isNotEmpty() },
            checkboxComponents = checkboxComponents,
            intComponents = intFieldComponents.takeIf { it.isNotEmpty() },
            floatComponents = floatFieldComponents.takeIf { it.isNotEmpty() },
            communicationComponent = chooseCommunicationType.toRequestCommunicationTypeComponent(),
            sig = sig
        )
    }
}
