package ru.syneren.youfix.entity.model

/**
 * Link to the terms of service document.
 */
data class ServiceTerms(val url: String)
