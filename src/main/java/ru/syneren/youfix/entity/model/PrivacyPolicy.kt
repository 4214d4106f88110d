package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/** The privacy policy the user accepts, read at url. */
@Serializable
data class PrivacyPolicy(val url: String) : java.io.Serializable

/** The terms of service the user accepts, read at url. */
@Serializable
data class ServiceTerms(val url: String) : java.io.Serializable
