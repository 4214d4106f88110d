/*
 * Android ViewModel that turns a binding deeplink into UI state. processBinding asks the
 * interactor's binData service to bind the deeplink. Using the previously stored bindingData, it
 * publishes the transaction id and a Done view state on success, or passes declines and errors to
 * onError. onError records the exception and emits either a Failure outcome at once for timeouts
 * or a Failed view state otherwise. postBindingResult later turns the stored lastFourDigits or
 * lastError into the final outcome, so it needs processBinding or onError to have run first.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException;

import errors.ErrorMapper;

/**
 * Stores all the state during the binding process.
 * Keeps the [IntermediateResult] of the binding.
 * Able to inform UI when the transaction id, [bindingResultLive] or [viewStateLive] is ready.
 */
public final class BindingViewModel extends androidx.lifecycle.ViewModel {
    public final ProcessingInteractor dependencies;

    /** the last 4 pan's digits returned with a successful binding */
    public String lastFourDigits;
    /** the last error, returned with a failed binding */
    public Exception lastError;
    /**
     * Must be set before processBinding runs; it supplies the transaction id and the last four
     * digits on success.
     */
    public IntermediateResult bindingData;

    /** Holds the transaction id of the binding */
    public final MutableLiveData<String> transactionIdLive;

    /** Holds the [BindingOutcome] to inform UI about binding is ready */
    public final MutableLiveData<BindingOutcome> bindingResultLive;

    /**
     * Holds the [ViewState]: either [Done] or [Failed]
     */
    public final MutableLiveData<ViewState> viewStateLive;

    /**
     * Final result published through bindingResultLive: Success carries the last four digits and
     * Failure carries the exception.
     */
    public abstract static class BindingOutcome {

        public BindingOutcome() {
        }

        public static final class Success extends BindingOutcome {
            public final String last4Digits;

            public Success(String last4Digits) {
                this.last4Digits = last4Digits;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BindingOutcome.Success)) return false;
                Success success = (Success) o;
                if (!last4Digits.equals(success.last4Digits)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int result = last4Digits.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "Success(last4digits=" + last4Digits + ")";
            }
        }

        public static final class Failure extends BindingOutcome {
            public final Exception exception;

            public Failure(Exception exception) {
                this.exception = exception;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof BindingOutcome.Failure)) return false;
                Failure failure = (Failure) o;
                if (!exception.equals(failure.exception)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int result = exception.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "Error(exception=" + exception + ")";
            }
        }
    }

    /**
     * Done and Failed carry no data; processBinding and onError publish their shared INSTANCE
     * objects.
     */
    public abstract static class ViewState {

        public ViewState() { }

        public static final class Done extends ViewState {
            public static final Done INSTANCE = new Done();

            public Done() {
                super();
            }
        }

        public static final class Failed extends ViewState {
            public static final Failed INSTANCE = new Failed();

            public Failed() {
                super();
            }
        }
    }

    public BindingViewModel(ProcessingInteractor dependencies) {
        super();

        this.dependencies = dependencies;

        this.transactionIdLive = new MutableLiveData<>();
        this.bindingResultLive = new MutableLiveData<>();
        this.viewStateLive = new MutableLiveData<>();
    }

    public final boolean processBinding(String deeplink) {

        BindingStatus bindingResult = dependencies.services.binData.bind(deeplink);
        IntermediateResult it = bindingData;
        // A null bindingData throws IllegalArgumentException whatever status the bind call
        // returned, so the intermediate result must be stored beforehand.
        if (it == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else if (bindingResult instanceof BindingStatus.Bound) {
            String transactionId = it.transactionId;
            String last4Digits = it.panLast4Digits;

            // publish the transaction id and keep the last 4 digits for the success result
            transactionIdLive.setValue(transactionId);
            this.lastFourDigits = last4Digits;
            // Done only signals the UI; the Success outcome is built later by
            // postBindingResult(true) from lastFourDigits.
            viewStateLive.setValue(ViewState.Done.INSTANCE);
        } else if (bindingResult instanceof BindingStatus.Declined) {
            onError(new WellanorSdkException.BindingDecline());
        } else if (bindingResult instanceof BindingStatus.Error) {
            // ErrorMapper maps the raw exception first, so lastError holds the mapped type.
            onError(ErrorMapper.toException(((BindingStatus.Error) bindingResult).exception));
        } else if (bindingResult instanceof BindingStatus.Cancelled) {
            // Cancelled is the only path that returns false; Bound, Declined, Error and any other
            // status return true.
            return false;
        }
        return true;
    }

    public final void onError(Exception exception) {
        lastError = exception;

        // A timeout skips the Failed view state and publishes the Failure outcome at once. Any
        // other exception only switches the view to Failed and leaves the outcome to
        // postBindingResult.
        if (exception instanceof WellanorSdkException.Timeout) {
            bindingResultLive.setValue(new BindingOutcome.Failure(exception));
        } else {
            viewStateLive.setValue(ViewState.Failed.INSTANCE);
        }
    }

    /**
     * true needs lastFourDigits from a Bound binding, and false needs lastError from onError. If
     * the needed value is missing, the method throws IllegalStateException and publishes nothing.
     */
    public final void postBindingResult(boolean withoutErrors) {
        BindingOutcome outcome;

        if (withoutErrors) {
            if (lastFourDigits == null) {
                throw new IllegalStateException("You can't return Success binding without last 4 pan's digits");
            }

            outcome = new BindingOutcome.Success(lastFourDigits);
        } else {
            if (lastError == null) {
                throw new IllegalStateException("You can't return Error binding without exception");
            }

            outcome = new BindingOutcome.Failure(lastError);
        }

        // LiveData.setValue must be called on the main thread, which holds for every publish in
        // this class.
        bindingResultLive.setValue(outcome);
    }
}
