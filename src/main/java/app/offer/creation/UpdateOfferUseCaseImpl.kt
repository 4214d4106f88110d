/*
 * Sends an offer's creation components to the server as an offer-template update and maps the
 * returned full offer back into an Offer. buildRequestParams gathers the udid, auth token, offer
 * id and category. It also sets a flag for images that may show phone numbers, then hands
 * component grouping to buildComponentsValues. That method sorts each CreationOfferComponent into
 * a per-kind list in one pass and packs the lists into RequestUpdateOfferComponentsValues.
 * transform converts the response using the default zone from AppSettings.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.UpdateOfferTemplateRequest
import app.common2.TextProvider
import app.mapping.toOfferFull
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
import time.AppSettings
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestAddressComponentValue
import ru.syneren.youfix.api.model.RequestCheckboxComponentValue
import ru.syneren.youfix.api.model.RequestExecutionDateRangeComponentValue
import ru.syneren.youfix.api.model.RequestFileComponentValue
import ru.syneren.youfix.api.model.RequestFloatFieldComponentValue
import ru.syneren.youfix.api.model.RequestIntFieldComponentValue
import ru.syneren.youfix.api.model.RequestPaymentTypeComponentValue
import ru.syneren.youfix.api.model.RequestPhotoComponentValue
import ru.syneren.youfix.api.model.RequestPriceComponentValue
import ru.syneren.youfix.api.model.RequestTextComponentValue
import ru.syneren.youfix.api.model.RequestUpdateOfferComponentsValues
import ru.syneren.youfix.api.model.RequestUpdateOfferWithTemplate
import ru.syneren.youfix.api.model.ResponseFullOfferWithComponents
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

/**
 * Silences the warning raised when an override renames a parameter of the supertype method.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class UpdateOfferUseCaseImpl(
        override val dependencies: ApiUseCase.Dependencies,
        private val udidProvider: TextProvider,
        private val userAuthDao: UserAuthDao
) :
        UpdateOfferTemplateRequest<Offer, OfferCreationUseCase.Params>(),
        OfferCreationUseCase {

    override suspend fun transform(
            result: ResponseFullOfferWithComponents,
            params: OfferCreationUseCase.Params
    ): Offer {
        // The zone is read from AppSettings on every call and passed to toOfferFull, so the
        // conversion follows whatever default zone is set when the response arrives.
        return result.offer.toOfferFull(AppSettings.defaultZone())
    }


    override suspend fun buildRequestParams(params: OfferCreationUseCase.Params): UpdateOfferTemplateRequest.Params {
        val udid = udidProvider.text
        val token = userAuthDao.requireToken()
        val offerId = params.offerId
        // The single categoryId from params is sent as cid.
        val categoryIds = params.categoryId
        // True when any Images component holds at least one image flagged mayContainsPhoneNumber.
        // With no Images components, or only empty ones, it is false. The value is sent as
        // suspiciousAttempt.
        val isContains = params.components.filterIsInstance<CreationOfferComponent.Images>().any { image ->
            image.images.any { it.mayContainsPhoneNumber }
        }
        // The communication type is kept outside the component list and is added separately as
        // communicationComponent.
        val componentValues = buildComponentsValues(params.chooseCommunicationType, params.components)
        return UpdateOfferTemplateRequest.Params(
                RequestUpdateOfferWithTemplate(
                        offerTemplate = componentValues,
                        cid = categoryIds,
                        suspiciousAttempt = isContains
                ),
                offerId,
                udid,
                authorization = token
        )

    }

    /**
     * Walks components once and keeps their original order within each per-kind list.
     */
    private fun buildComponentsValues(
            chooseCommunicationType: ChooseCommunicationTypeComponent,
            components: List<CreationOfferComponent>
    ): RequestUpdateOfferComponentsValues {
        // One accumulator per request field. Single-valued fields later take only the first
        // element, so with two Price components only the first becomes mainPriceComponent and the
        // second is dropped. Title, description, payment type and date range behave the same way.
        val titleComponent = mutableListOf<RequestTextComponentValue>()
        val descriptionComponent = mutableListOf<RequestTextComponentValue>()
        val offerPrice = mutableListOf<RequestPriceComponentValue>()
        val paymentTypeComponent = mutableListOf<RequestPaymentTypeComponentValue>()
        val executionDateRangeComponent = mutableListOf<RequestExecutionDateRangeComponentValue>()
        val addressComponent = mutableListOf<RequestAddressComponentValue>()
        val photoComponent = mutableListOf<RequestPhotoComponentValue>()
        val fileComponent = mutableListOf<RequestFileComponentValue>()
        val textComponent = mutableListOf<RequestTextComponentValue>()
        val checkboxComponent = mutableListOf<RequestCheckboxComponentValue>()
        val intFieldComponent = mutableListOf<RequestIntFieldComponentValue>()
        val floatFieldComponent = mutableListOf<RequestFloatFieldComponentValue>()
        components.forEach { component ->
            when (component) {
                is CreationOfferComponent.Price -> offerPrice.add(component.toRequestPriceComponent())
                is CreationOfferComponent.Address -> addressComponent.add(component.toRequestAddressComponent())
                is CreationOfferComponent.Images -> photoComponent.add(component.toRequestPhotoComponent())
                is CreationOfferComponent.Files -> fileComponent.add(component.toRequestFileComponent())
                is CreationOfferComponent.Checkbox -> checkboxComponent.add(component.toRequestCheckboxComponent())
                is CreationOfferComponent.PaymentType -> paymentTypeComponent.add(
                        component.toRequestPaymentTypeComponent()
                )
                is CreationOfferComponent.Text -> {
                    // The text conversion may return null, in which case nothing is added.
                    // Otherwise the component's type picks which of the three lists gets the
                    // value, so plain text, title and description share one conversion.
                    component.toRequestTextComponent()?.let { value ->
                        when (component.type) {
                            CreationOfferComponent.Text.Type.TEXT -> textComponent.add(value)
                            CreationOfferComponent.Text.Type.TITLE -> titleComponent.add(value)
                            CreationOfferComponent.Text.Type.DESCRIPTION -> descriptionComponent.add(value)
                        }
                    }
                }

                is CreationOfferComponent.IntField -> {
                    // A null conversion is skipped, so that int field is simply absent from the
                    // request and does not become a null entry.
                    component.toRequestIntFieldComponent()?.let { value ->
                        intFieldComponent.add(value)
                    }
                }
                is CreationOfferComponent.FloatField -> {
                    // A null result is skipped here too, so only float fields that convert to a
                    // value are sent.
                    component.toRequestFloatFieldComponent()?.let { value ->
                        floatFieldComponent.add(value)
                    }
                }
                is CreationOfferComponent.DateRange -> {
                    // A date range whose conversion yields null is left out. If every range is
                    // left out, daterangeExecutionComponent becomes null through firstOrNull.
                    component.toRequestExecutionDateRangeComponent()?.let { value ->
                        executionDateRangeComponent.add(value)
                    }
                }
            }

        }
        // priceComponents is always sent empty. addressComponents is sent even when empty, while
        // every other list field turns into null when empty. For example, no Files components
        // gives fileComponents = null, not an empty list, and one Files component gives a
        // one-element list.
        return RequestUpdateOfferComponentsValues(
                mainPriceComponent = offerPrice.firstOrNull(),
                priceComponents = emptyList(),
                titleComponent = titleComponent.firstOrNull(),
                descriptionComponent = descriptionComponent.firstOrNull(),
                paymentTypeComponent = paymentTypeComponent.firstOrNull(),
                daterangeExecutionComponent = executionDateRangeComponent.firstOrNull(),
                addressComponents = addressComponent,
                photoComponents = if (photoComponent.isNotEmpty()) photoComponent else null,
                fileComponents = if (fileComponent.isNotEmpty()) fileComponent else null,
                textComponents = if (textComponent.isNotEmpty()) textComponent else null,
                checkboxComponents = if (checkboxComponent.isNotEmpty()) checkboxComponent else null,
                intComponents = if (intFieldComponent.isNotEmpty()) intFieldComponent else null,
                floatComponents = if (floatFieldComponent.isNotEmpty()) floatFieldComponent else null,
                communicationComponent = chooseCommunicationType.toRequestCommunicationTypeComponent()
        )
    }
}
