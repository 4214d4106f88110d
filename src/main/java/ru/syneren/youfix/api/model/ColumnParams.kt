/*
 * Serializable model of one column's display and filter settings, mapping snake_case JSON keys
 * onto Kotlin properties, with an optional nested enum naming an available filter kind.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The five Boolean flags have no defaults, so decoding JSON that omits any of them fails, while a
 * missing avail_filters becomes null.
 */
@Serializable
public data class ColumnParams (

    @SerialName(value = "has_column")
    val hasColumn: Boolean,

    @SerialName(value = "default_column")
    val defaultColumn: Boolean,

    @SerialName(value = "has_filter")
    val hasFilter: Boolean,

    @SerialName(value = "default_filter")
    val defaultFilter: Boolean,

    /* Является ли поле выбором из заранее заданных вариантов или вводимое */
    @SerialName(value = "has_variants")
    val hasVariants: Boolean,

    /* Необязательный доступный фильтр */
    @SerialName(value = "avail_filters")
    val availFilters: AvailFilters? = null

) {
    /**
     * Значения перечисления AvailFilters
     *
     * Values: ilike,exact,lte,gte,in_list
     */

    @Serializable
    public enum class AvailFilters {

        @SerialName(value = "ilike")
        ILIKE,

        @SerialName(value = "exact")
        EXACT,

        @SerialName(value = "lte")
        LTE,

        @SerialName(value = "gte")
        GTE,

        /**
         * The JSON value in_list maps to INLIST, and encoding writes these SerialName strings
         * rather than the constant names.
         */
        @SerialName(value = "in_list")
        INLIST,

    }

}
