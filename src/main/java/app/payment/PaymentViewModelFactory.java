/*
 * Creates the payment and bank-card ViewModels. Each interactor and service is built from its own
 * call to DependencyResolver.resolve on the held DependencyProvider.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import di.DependencyProvider;
import di.DependencyResolver;

public final class PaymentViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider dependencyProvider;

    public PaymentViewModelFactory(DependencyProvider dependencyProvider) {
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
        // PaymentViewModel. This check must therefore stay first.
        if (modelClass.isAssignableFrom(PaymentViewModel.class)) {
            // Resolves dependencies three times here, once for the interactor, once for the
            // service provider and once for the BIN lookup service.
            return (T) new PaymentViewModel(new BankCardPaymentInteractor(DependencyResolver.resolve(this.dependencyProvider)), new PaymentServiceProvider(DependencyResolver.resolve(this.dependencyProvider)), new BinLookupServiceImpl(DependencyResolver.resolve(this.dependencyProvider)));
        }
        if (modelClass.isAssignableFrom(BankCardViewModel.class)) {
            // Unlike PaymentViewModel, this gets no BIN lookup service.
            return (T) new BankCardViewModel(new BankCardPaymentInteractor(DependencyResolver.resolve(this.dependencyProvider)), new PaymentServiceProvider(DependencyResolver.resolve(this.dependencyProvider)));
        }
        // Any other requested class fails immediately.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
