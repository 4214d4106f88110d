/*
 * Returns a copy of the passed state with isPrepared set to true.
 */
package com.ixrevan.sns.core.presentation.base

internal fun SNSViewModel<*>.setPreparedState(state: SNSViewModel.SNSViewModelInternalState) = state.copy(isPrepared = true)
