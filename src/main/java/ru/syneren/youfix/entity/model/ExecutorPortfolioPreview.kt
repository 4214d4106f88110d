package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.user.portfolio.Portfolio

/**
 * The part of an executor's portfolio shown with a respond.
 */
@Serializable
data class ExecutorPortfolioPreview(
    val about: String? = null,
    val experience: String? = null,
    val hasTerminal: Boolean,
    val languages: List<Portfolio.Language>,
    val images: List<String>,
) : java.io.Serializable
