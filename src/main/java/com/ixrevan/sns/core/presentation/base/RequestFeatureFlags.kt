/*
 * Asks the model's dataRepository to load feature flags and returns that call's result.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend fun SNSViewModel<*>.requestFeatureFlags() = dataRepository.loadFeatureFlags()
