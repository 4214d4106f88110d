/*
 * Builds a copy of the passed state with hideLogo reset to false.
 */
package com.ixrevan.sns.core.presentation.base

internal fun SNSViewModel<*>.clearHideLogoState(state: SNSViewModel.SNSViewModelInternalState) = state.copy(hideLogo = false)
