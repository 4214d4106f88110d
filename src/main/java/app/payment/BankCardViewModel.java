/*
 * Keeps the bank card screen's state in LiveData, together with the pending card, token and result
 * that the flow holds between steps. ViewState has two cases. A failure carries the exception and
 * the card's last four digits. A success carries intermediate binding data and a URL. Both cases
 * compare, hash and print by value.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for the bank card flow.
 */
public final class BankCardViewModel extends androidx.lifecycle.ViewModel {

    /**
     * Base of the screen states; each subclass calls super(null), which selects the marker
     * constructor.
     */
    public abstract static class ViewState {
        public ViewState() {}

        public static final class Failure extends ViewState {
            public final Exception exception;
            public final String last4Digits;

            public Failure(Exception exception, String last4Digits) {
                // Passing null picks the DefaultConstructorMarker overload, and that overload only
                // delegates to the no-argument constructor.
                super(null);
                this.exception = exception;
                this.last4Digits = last4Digits;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Failure)) return false;
                Failure otherError = (Failure) other;
                return Intrinsics.areEqual(this.exception, otherError.exception) &&
                        Intrinsics.areEqual(this.last4Digits, otherError.last4Digits);
            }

            @Override
            public int hashCode() {
                // Hashes as exception*31 + last4Digits, reading both fields directly, while equals
                // compares them through areEqual.
                return exception.hashCode() * 31 + last4Digits.hashCode();
            }

            @Override
            public String toString() {
                // The text form is labelled "Error", not "Failure", so log searches must use that
                // name.
                return "Error(exception=" + exception + ", last4Digits=" + last4Digits + ')';
            }
        }

        /**
         * Success state carrying the intermediate binding data and the URL for the next step of
         * the flow.
         */
        public static final class Success2 extends ViewState {
            public final IntermediateResult intermediateResultState;
            public final String url;

            public Success2(IntermediateResult intermediateResultState, String url) {
                super(null);
                this.intermediateResultState = intermediateResultState;
                this.url = url;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Success2)) return false;
                Success2 otherSuccess = (Success2) other;
                return Intrinsics.areEqual(this.intermediateResultState, otherSuccess.intermediateResultState) &&
                        Intrinsics.areEqual(this.url, otherSuccess.url);
            }

            @Override
            public int hashCode() {
                // Hashes as state*31 + url, reading both fields directly.
                return this.intermediateResultState.hashCode() * 31 + url.hashCode();
            }

            @Override
            public String toString() {
                // The text form is labelled "Success", without the numeral in the class name.
                return "Success(intermediateResultState=" + intermediateResultState + ", url=" + url + ')';
            }
        }

        // Constructor taking the Kotlin default-constructor marker
        public ViewState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Observers read ViewState updates from here; it is created empty and has no value until the
     * flow posts one.
     */
    public final androidx.lifecycle.MutableLiveData<ViewState> state;
    public SerializableModel bankCard;
    public String pendingToken;
    public methods.PaymentMethod pendingResult;
    public final BankCardPaymentInteractor interactor;
    public final PaymentServiceProvider mapper;

    /**
     * The view model creates its own LiveData, while the interactor and the mapper are supplied by
     * its creator.
     */
    public BankCardViewModel(BankCardPaymentInteractor interactor, PaymentServiceProvider mapper) {
        this.interactor = interactor;
        this.mapper = mapper;
        this.state = new androidx.lifecycle.MutableLiveData<>();
    }
}
