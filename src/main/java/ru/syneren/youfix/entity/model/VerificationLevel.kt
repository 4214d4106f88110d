package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * Declared from the lowest level up, so comparisons follow the level.
 */
@Serializable
enum class VerificationLevel { ZERO, LOWEST, MEDIUM, HIGH, HIGHEST }
