package ru.syneren.youfix.entity.model

/**
 * Declaration order is the ranking used by comparisons, so new levels must go in their place.
 */
enum class VerificationLevel {
    ZERO, LOWEST, MEDIUM, HIGH, HIGHEST
}
