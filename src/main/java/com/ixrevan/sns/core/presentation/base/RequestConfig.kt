/*
 * Asks the model's dataRepository to load the configuration and returns that call's result.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend fun SNSViewModel<*>.requestConfig() = dataRepository.loadConfig()
