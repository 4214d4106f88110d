/*
 * Models a template board response for kotlinx.serialization as one data class. JSON keys map to
 * typed properties, with snake_case keys renamed through SerialName. Most components come as
 * lists, while title, description, main price and execution date range arrive as single objects.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except paymentTypeComponent has no default, so decoding fails when its key is
 * absent. A missing payment_type_component key decodes to null. The keys sig, id and name match
 * their property names.
 */
@Serializable
data class ResponseTemplateBoard(
    val sig: String,
    val id: Int,
    val name: String,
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
    @SerialName("payment_type_component") val paymentTypeComponent: ResponsePaymentTypeComponent? = null
)
