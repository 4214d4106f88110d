package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/** A phone country code such as "+52", the prefix a phone number is entered after. */
@Serializable
data class CountryCode(val code: String) : java.io.Serializable
