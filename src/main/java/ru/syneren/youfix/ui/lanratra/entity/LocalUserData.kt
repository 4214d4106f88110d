package ru.syneren.youfix.ui.lanratra.entity

import kotlinx.serialization.Serializable

/**
 * The contractor's identity data while it is reviewed and edited: the picture first loaded and the
 * one chosen since, with the text fields.
 */
@Serializable
data class LocalUserData(
    val initialPictureUrl: String?,
    val currentPictureUrl: String?,
    val curp: String,
    val firstName: String,
    val lastName: String,
)
