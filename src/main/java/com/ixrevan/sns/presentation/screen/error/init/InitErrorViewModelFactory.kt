/*
 * Builds InitErrorViewModel for the saved-state view model machinery, taking both repositories
 * from the service locator supplied at construction.
 */
package com.ixrevan.sns.presentation.screen.error.init

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class InitErrorViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Key, requested class and saved-state handle are not consulted; each call returns a new
     * InitErrorViewModel cast to the requested type.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        InitErrorViewModel(
            serviceLocator.commonRepository,
            serviceLocator.dataRepository
        ) as T
}
