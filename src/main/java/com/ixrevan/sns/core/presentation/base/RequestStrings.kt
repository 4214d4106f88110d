/*
 * Asks the model's dataRepository to load strings and returns that call's result.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend fun SNSViewModel<*>.requestStrings() = dataRepository.loadStrings()
