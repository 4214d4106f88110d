/*
 * Reports whether the passed state is marked prepared by reading its isPrepared flag.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend fun SNSViewModel<*>.isViewModelPrepared(state: SNSViewModel.SNSViewModelInternalState) = state.isPrepared
