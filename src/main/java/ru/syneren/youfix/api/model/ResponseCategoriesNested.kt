/*
 * Decodes the "categories" key as a list of ResponseParentCategory elements.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseCategoriesNested(val categories: List<ResponseParentCategory>)
