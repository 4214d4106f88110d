package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * { "text_components": [...],
"int_components": [...],
"float_components": [...],
"checkbox_components": [...],
"title_component": {...} строка заголовка,
"description_component": {...} строка описания,
"photo_components": [...],
"file_components": [...],
"address_components": [...],
"main_price_component": {...},
"price_components": [...],
"daterange_execution_component": {...},
"payment_type_component": {...},
"info_components": [...] }
 */

@Serializable
data class RequestDefaultTemplateComponents(

    @SerialName("text_components")
    val textComponents: List<RequestTextComponent>,
    @SerialName("int_components")
    val intComponents: List<RequestIntComponent>,
    @SerialName("float_components")
    val floatComponents: List<RequestFloatComponent>,
    @SerialName("checkbox_components")
    val checkboxComponents: List<RequestCheckboxComponent>,
    @SerialName("title_component")
    val titleComponent: RequestTextComponent,
    @SerialName("description_component")
    val descriptionComponent: RequestTextComponent,
    @SerialName("photo_components")
    val photoComponents: List<RequestPhotoComponent>,
    @SerialName("file_components")
    val fileComponents: List<RequestFileComponent>,
    @SerialName("address_components")
    val addressComponents: List<RequestAddressComponent>,
    @SerialName("main_price_component")
    val mainPriceComponent: RequestPriceComponent,
    @SerialName("price_components")
    val priceComponents: List<RequestPriceComponent>? = null,
    @SerialName("daterange_execution_component")
    val daterangeExecutionComponent: RequestDateRangeExecutionComponent,
    @SerialName("payment_type_component")
    val paymentTypeComponent: RequestPaymentTypeComponent? = null,
    @SerialName("info_components")
    val infoComponents: List<RequestInfoComponent>? = null
)
