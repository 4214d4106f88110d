/*
 * Describes, for kotlinx.serialization, the form components carried by an offer response, with
 * each property read from its snake_case JSON key. The response holds lists of text, integer,
 * float, checkbox, photo, file, address, price and info components. It also holds single title,
 * description, main price, date range, payment type and communication components.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name and paymentTypeComponent have defaults, so only their keys may be missing. Every other
 * key must be present in the JSON or decoding fails, though each list may arrive empty.
 */
@Serializable
data class ResponseOfferComponents(
    val name: String? = null,
    @SerialName("text_components") val textComponents: List<ResponseTextComponent>,
    @SerialName("int_components") val intComponents: List<ResponseIntComponent>,
    @SerialName("float_components") val floatComponents: List<ResponseFloatComponent>,
    @SerialName("checkbox_components") val checkboxComponents: List<ResponseCheckboxComponent>,
    @SerialName("title_component") val titleComponent: ResponseTextComponent,
    @SerialName("description_component") val descriptionComponent: ResponseTextComponent,
    @SerialName("photo_components") val photoComponents: List<ResponsePhotoComponent>,
    @SerialName("file_components") val fileComponents: List<ResponseFileComponent>,
    @SerialName("address_components") val addressComponents: List<ResponseAddressComponent>,
    @SerialName("main_price_component") val mainPriceComponent: ResponsePriceComponent,
    @SerialName("price_components") val priceComponents: List<ResponsePriceComponent>,
    @SerialName("daterange_execution_component") val daterangeExecutionComponent: ResponseDateRangeExecutionComponent,
    @SerialName("payment_type_component") val paymentTypeComponent: ResponsePaymentTypeComponent? = null,
    @SerialName("communication_component") val communicationComponent: ResponseCommunicationTypeComponent,
    @SerialName("info_components") val infoComponents: List<ResponseInfoComponent>,
)
