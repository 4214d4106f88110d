/*
 * Groups an offer template's component values into one kotlinx-serializable object. Single values
 * cover the main price, title, description, payment type, execution date range and communication.
 * Lists cover further prices, addresses, photos, files, texts, checkboxes, ints and floats, and
 * the title and description reuse the same text component type as the text list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName maps a property to a snake_case key. No field is nullable or has a default, so
 * decoding fails if any key is missing. List fields may be empty but must be present.
 */
@Serializable
data class RequestBoardOfferTemplate(
    @SerialName("main_price_component")
    val mainPriceComponent: RequestPriceComponentValue,
    @SerialName("price_components")
    val priceComponents: List<RequestPriceComponentValue>,
    @SerialName("title_component")
    val titleComponent: RequestTextComponentValue,
    @SerialName("description_component")
    val descriptionComponent: RequestTextComponentValue,
    @SerialName("payment_type_component")
    val paymentTypeComponent: RequestPaymentTypeComponentValue,
    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: RequestExecutionDateRangeComponentValue,
    @SerialName("address_components")
    val addressComponents: List<RequestAddressComponentValue>,
    @SerialName("photo_components")
    val photoComponents: List<RequestPhotoComponentValue>,
    @SerialName("file_components")
    val fileComponents: List<RequestFileComponentValue>,
    @SerialName("text_components")
    val textComponents: List<RequestTextComponentValue>,
    @SerialName("checkbox_components")
    val checkboxComponents: List<RequestCheckboxComponentValue>,
    @SerialName("int_components")
    val intComponents: List<RequestIntFieldComponentValue>,
    @SerialName("float_components")
    val floatComponents: List<RequestFloatFieldComponentValue>,
    @SerialName("communication_component")
    val communicationComponent: RequestCommunicationTypeComponentValue

)
