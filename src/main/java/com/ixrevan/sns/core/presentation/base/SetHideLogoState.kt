/*
 * Returns a copy of the passed state whose hideLogo takes the given value.
 */
package com.ixrevan.sns.core.presentation.base

internal fun SNSViewModel<*>.setHideLogoState(hideLogo: Boolean, state: SNSViewModel.SNSViewModelInternalState) = state.copy(hideLogo = hideLogo)
