/*
 * Holds the body of a request that sets values for an offer's components, grouped by component
 * kind and mapped to snake_case JSON keys. Some kinds carry a single value and others a list, with
 * each element using the matching request value type.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional when
 * decoding, and a payload may carry any subset of component groups. An absent key and an explicit
 * null both decode to null here.
 */
@Serializable
data class RequestUpdateOfferComponentsValues(
    @SerialName("main_price_component")
    val mainPriceComponent: RequestPriceComponentValue? = null,
    @SerialName("price_components")
    val priceComponents: List<RequestPriceComponentValue>? = null,
    @SerialName("title_component")
    val titleComponent: RequestTextComponentValue? = null,
    @SerialName("description_component")
    val descriptionComponent: RequestTextComponentValue? = null,
    @SerialName("payment_type_component")
    val paymentTypeComponent: RequestPaymentTypeComponentValue? = null,
    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: RequestExecutionDateRangeComponentValue? = null,
    @SerialName("address_components")
    val addressComponents: List<RequestAddressComponentValue>? = null,
    @SerialName("photo_components")
    val photoComponents: List<RequestPhotoComponentValue>? = null,
    @SerialName("file_components")
    val fileComponents: List<RequestFileComponentValue>? = null,
    @SerialName("text_components")
    val textComponents: List<RequestTextComponentValue>? = null,
    @SerialName("checkbox_components")
    val checkboxComponents: List<RequestCheckboxComponentValue>? = null,
    @SerialName("int_components")
    val intComponents: List<RequestIntFieldComponentValue>? = null,
    @SerialName("float_components")
    val floatComponents: List<RequestFloatFieldComponentValue>? = null,
    @SerialName("communication_component")
    val communicationComponent: RequestCommunicationTypeComponentValue? = null
)
