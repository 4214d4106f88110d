/*
 * Describes one response template decoded from snake_case JSON by kotlinx.serialization, grouping
 * lists of typed components with single title, description, main price, date range, communication
 * and optional payment-type components.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class ResponseTemplate(
        val id: Int,
        val sig: String,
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
        @SerialName("info_components") val infoComponents: List<ResponseInfoComponent>
)
