/*
 * Models a serialized response describing a named library of form components, grouped by kind into
 * lists, with at most one date-range execution entry and one payment-type entry.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name must be present when decoding; every other property defaults to null, so input that
 * omits those keys still decodes. Each snake_case key maps to its camelCase property through
 * SerialName.
 */
@Serializable
data class ResponseLibraryComponents (
    @SerialName("text_components")
    val textComponents: List<ResponseTextComponent>? = null,
    @SerialName("int_components")
    val intComponents: List<ResponseIntComponent>? = null,
    @SerialName("float_components")
    val floatComponents: List<ResponseFloatComponent>? = null,
    @SerialName("checkbox_components")
    val checkboxComponents: List<ResponseCheckboxComponent>? = null,
    @SerialName("photo_components")
    val photoComponents: List<ResponsePhotoComponent>? = null,
    @SerialName("file_components")
    val fileComponents: List<ResponseFileComponent>? = null,
    @SerialName("address_components")
    val addressComponents: List<ResponseAddressComponent>? = null,
    @SerialName("price_components")
    val priceComponents: List<ResponsePriceComponent>? = null,

    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: ResponseDateRangeExecutionComponent? = null,

    @SerialName("payment_type_component")
    val paymentTypeComponent: ResponsePaymentTypeComponent? = null,

    val name: String,
    val label: String? = null,
)
