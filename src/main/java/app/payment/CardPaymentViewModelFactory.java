/*
 * ViewModel factory for the processing and binding screens. Each creation resolves dependencies
 * from the held DependencyProvider and wraps them in a new ProcessingInteractor.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import di.DependencyProvider;
import di.DependencyResolver;

public final class CardPaymentViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider dependencyProvider;

    public CardPaymentViewModelFactory(DependencyProvider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls, CreationExtras creationExtras) {
        // Delegates to the interface default, which for this overload forwards to create(Class).
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself yields a
        // ProcessingViewModel. This check must therefore stay ahead of the BindingViewModel one.
        if (modelClass.isAssignableFrom(ProcessingViewModel.class)) {
            return (T) new ProcessingViewModel(new ProcessingInteractor(DependencyResolver.resolve(this.dependencyProvider)));
        }
        if (modelClass.isAssignableFrom(BindingViewModel.class)) {
            return (T) new BindingViewModel(new ProcessingInteractor(DependencyResolver.resolve(this.dependencyProvider)));
        }
        // Any other requested class fails immediately.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
