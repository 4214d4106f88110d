/*
 * Creates SNSApplicantStatusViewModel through the saved-state factory, taking its three
 * repositories from the service locator and building a new SendAgreementUseCase for each model.
 */
package com.ixrevan.sns.presentation.screen.verification

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.domain.SendAgreementUseCase

class SNSApplicantStatusViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * The key, requested class and handle are not used, so every request gets an
     * SNSApplicantStatusViewModel through an unchecked cast, whichever class was asked for.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return SNSApplicantStatusViewModel(
            serviceLocator.commonRepository,
            SendAgreementUseCase(serviceLocator),
            serviceLocator.dataRepository,
            serviceLocator.extensionsRepository
        ) as T
    }
}
