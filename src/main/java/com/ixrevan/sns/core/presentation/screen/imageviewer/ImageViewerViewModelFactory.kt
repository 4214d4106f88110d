/*
 * Builds the image viewer's view model from the screen's argument Bundle and the service locator's
 * two repositories. The SavedStateHandle from the saved-state base factory is not passed on.
 */
package com.ixrevan.sns.core.presentation.screen.imageviewer

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.ServiceLocator

internal class ImageViewerViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val args: Bundle?,
    private val serviceLocator: ServiceLocator
) : AbstractSavedStateViewModelFactory(owner, args) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        val dependencies = serviceLocator
        return SNSImageViewerViewModel(
            args,
            dependencies.commonRepository, dependencies.dataRepository
        ) as T
    }

    companion object
}
