/*
 * ViewModel that exposes payment state and payment events through two LiveData streams.
 * submitPayment records the customer info and posts a new PaymentModel. The model is built from
 * the payment id, the config amount, the customer info, the description and the merchant order id.
 * PaymentEvent is an abstract base with three kinds: a token event holding the last four PAN
 * digits, a PayPal event holding an email, and a shared NoneEvent singleton.
 */
package app.payment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentViewModel2 extends androidx.lifecycle.ViewModel {
    /**
     * Written with postValue, so updates may come from any thread and are delivered on the main
     * thread. If several values are posted before delivery, observers see only the last one.
     */
    public final androidx.lifecycle.MutableLiveData<PaymentModel> stateLiveData = new androidx.lifecycle.MutableLiveData<>();

    public final androidx.lifecycle.MutableLiveData<PaymentEvent> eventLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Holds the customer info from the most recent submitPayment call, and is null until the first
     * call.
     */
    public dh.CustomerInfo customerInfo;

    public static abstract class PaymentEvent {


        public static final class TokenEvent extends PaymentEvent {
            public final String panLast4Digits;

            public TokenEvent(String panLast4Digits) {
                super(null);
                this.panLast4Digits = panLast4Digits;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TokenEvent)) {
                    return false;
                }
                TokenEvent tokenEvent = (TokenEvent) obj;
                return Intrinsics.areEqual(this.panLast4Digits, tokenEvent.panLast4Digits);
            }

            public final int hashCode() {
                return this.panLast4Digits.hashCode();
            }

            public final String toString() {
                return "Token(panLast4Digits=" + this.panLast4Digits + ")";
            }
        }

        public static final class PayPalEvent extends PaymentEvent {
            public final String email;

            public PayPalEvent(String email) {
                super(null);
                this.email = email;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PayPalEvent)) {
                    return false;
                }
                PayPalEvent payPalEvent = (PayPalEvent) obj;
                return Intrinsics.areEqual(this.email, payPalEvent.email);
            }

            public final int hashCode() {
                return this.email.hashCode();
            }

            public final String toString() {
                return "PayPal(email=" + this.email + ")";
            }
        }
        /**
         * No equals override, so comparisons rely on identity; use INSTANCE rather than creating
         * new instances.
         */
        public static final class NoneEvent extends PaymentEvent {
            public static final NoneEvent INSTANCE = new NoneEvent();

            public NoneEvent() {
                super(null);
            }
        }

        public PaymentEvent() {
        }

        /**
         * Overload that subclasses call with null; it delegates to the no-arg constructor.
         */
        public PaymentEvent(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * paymentInfo and paymentConfig must be non-null, since their fields are read directly.
     */
    public final void submitPayment(String paymentId, dh.CustomerInfo customerInfo, String description, MerchantOrderInput paymentInfo, PaymentData2 paymentConfig) {
        this.customerInfo = customerInfo;
        this.stateLiveData.postValue(new PaymentModel(paymentId, paymentConfig.amount, customerInfo, description, paymentInfo.id));
    }
}
