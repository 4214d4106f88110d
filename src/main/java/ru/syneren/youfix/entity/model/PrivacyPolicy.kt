package ru.syneren.youfix.entity.model

/**
 * Link to the privacy policy document.
 */
data class PrivacyPolicy(val url: String)
