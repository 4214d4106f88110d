package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent from the JSON. id, sortIndex, required, label and value
 * have no default, so decoding fails if any of them is missing, even when value is an empty list.
 */
@Serializable
data class ResponseFileComponent(
    val id: Int,

    /**
    Уникальное имя элемента
     */
    val name: String? = null,

    @SerialName("sort_index")
    val sortIndex: Int,

    val required: Boolean,

    val label: String,

    @SerialName("label_l10n")
    val labelL10n: ComponentLabelL10n? = null,

    /**
     * Минимальное количество вложений для файлового компонента
     */
    @SerialName("min_count")
    val minCount: Int? = null,

    /**
     * Максимальное количество вложений для файлового компонента
     */
    @SerialName("max_count")
    val maxCount: Int? = null,

    /**
     * Допустимые типы файлов
     */
    @SerialName("file_types")
    val fileTypes: List<String>? = null,

    /**
     * Максимальный размер файла в байтах
     */
    @SerialName("max_file_size_in_bytes")
    val maxFileSizeInBytes: Long? = null,

    val value: List<ResponseOfferFile>,
)
