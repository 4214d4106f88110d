/*
 * Models a request template as a kotlinx.serialization data class, mapping each camelCase property
 * to a snake_case JSON key through @SerialName. The title and description fields reuse the text
 * component type, and the main price shares its type with the optional price list.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when a property without a default is missing from the JSON; name,
 * price_components, payment_type_component and info_components may be absent and then become null.
 */
@Serializable
data class RequestTemplate(
        val name: String? = null,
        @SerialName("text_components") val textComponents: List<RequestTextComponent>,
        @SerialName("int_components") val intComponents: List<RequestIntComponent>,
        @SerialName("float_components") val floatComponents: List<RequestFloatComponent>,
        @SerialName("checkbox_components") val checkboxComponents: List<RequestCheckboxComponent>,
        @SerialName("title_component") val titleComponent: RequestTextComponent,
        @SerialName("description_component") val descriptionComponent: RequestTextComponent,
        @SerialName("photo_components") val photoComponents: List<RequestPhotoComponent>,
        @SerialName("file_components") val fileComponents: List<RequestFileComponent>,
        @SerialName("address_components") val addressComponents: List<RequestAddressComponent>,
        @SerialName("main_price_component") val mainPriceComponent: RequestPriceComponent,
        @SerialName("price_components") val priceComponents: List<RequestPriceComponent>? = null,
        @SerialName("daterange_execution_component") val daterangeExecutionComponent: RequestDateRangeExecutionComponent,
        @SerialName("payment_type_component") val paymentTypeComponent: RequestPaymentTypeComponent? = null,
        @SerialName("info_components") val infoComponents: List<RequestInfoComponent>? = null
)
