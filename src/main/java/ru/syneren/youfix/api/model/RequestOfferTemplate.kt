/*
 * Holds the parts of an offer template for kotlinx.serialization, with each property bound to a
 * snake_case JSON key through @SerialName. Properties without a default, including the nullable
 * title, description, main price and date range, must be present in decoded input, even if only as
 * null; otherwise decoding fails.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the properties that default to null may be left out of the input. With the default Json
 * settings, they are also left out of the output while still null.
 */
@Serializable
data class RequestOfferTemplate(
    @SerialName("title_component")
    val titleComponent: RequestTextComponentValue?,

    @SerialName("description_component")
    val descriptionComponent: RequestTextComponentValue?,

    @SerialName("main_price_component")
    val mainPriceComponent: RequestPriceComponentValue?,

    @SerialName("price_components")
    val priceComponents: List<RequestPriceComponentValue>,

    @SerialName("payment_type_component")
    val paymentTypeComponent: RequestPaymentTypeComponentValue? = null,

    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: RequestExecutionDateRangeComponentValue?,

    @SerialName("address_components")
    val addressComponents: List<RequestAddressComponentValue>,

    @SerialName("photo_components")
    val photoComponents: List<RequestPhotoComponentValue>? = null,

    @SerialName("file_components")
    val fileComponents: List<RequestFileComponentValue>? = null,

    @SerialName("text_components")
    val textComponents: List<RequestTextComponentValue>? = null,

    @SerialName("checkbox_components")
    val checkboxComponents: List<RequestCheckboxComponentValue>,

    @SerialName("int_components")
    val intComponents: List<RequestIntFieldComponentValue>? = null,

    @SerialName("float_components")
    val floatComponents: List<RequestFloatFieldComponentValue>? = null,

    @SerialName("communication_component")
    val communicationComponent: RequestCommunicationTypeComponentValue? = null,

    @SerialName("sig")
    val sig: String
)
