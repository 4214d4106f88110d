/*
 * Serializable description of one photo slot: required and main flags, sort position, optional
 * name and label, and optional minimum and maximum counts.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestPhotoComponent(
    val name: String? = null,
    
    val required: Boolean,
    
    @SerialName("sort_index")
    val sortIndex: Int,
    
    val label: String? = null,
    
    val main: Boolean,
    
    @SerialName("min_count")
    val minCount: Int? = null,
    
    @SerialName("max_count")
    val maxCount: Int? = null
)
