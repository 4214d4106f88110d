/*
 * Abstract result base with two value subclasses. Error wraps a PaymentError. Success2 carries the
 * last four PAN digits, an optional redirect URL and a transaction id. Both subclasses are final,
 * with field-wise equals and hashCode, and the base class holds no state.
 */
package app.payment;

import com.PaymentError;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PaymentResult {


    public static final class Error extends PaymentResult {
        public final PaymentError error;

        /**
         * error must be non-null, because hashCode dereferences it.
         */
        public Error(PaymentError error) {
            super(null);
            this.error = error;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            Error error = (Error) obj;
            return Intrinsics.areEqual(this.error, error.error);
        }

        public final int hashCode() {
            return this.error.hashCode();
        }

        public final String toString() {
            return "Error(error=" + this.error + ")";
        }
    }

    public static final class Success2 extends PaymentResult {
        public final String panLast4Digits;
        public final String redirectUrl;
        public final String transactionId;

        /**
         * redirectUrl may be null. panLast4Digits and transactionId must be non-null for hashCode.
         */
        public Success2(String panLast4Digits, String redirectUrl, String transactionId) {
            super(null);
            this.panLast4Digits = panLast4Digits;
            this.redirectUrl = redirectUrl;
            this.transactionId = transactionId;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success2)) {
                return false;
            }
            Success2 success2 = (Success2) obj;
            return Intrinsics.areEqual(this.panLast4Digits, success2.panLast4Digits) && Intrinsics.areEqual(this.redirectUrl, success2.redirectUrl) && Intrinsics.areEqual(this.transactionId, success2.transactionId);
        }

        public final int hashCode() {
            int hashCode = this.panLast4Digits.hashCode() * 31;
            String redirectUrl = this.redirectUrl;
            return ((hashCode + (redirectUrl == null ? 0 : redirectUrl.hashCode())) * 31) + this.transactionId.hashCode();
        }

        public final String toString() {
            // Prints as Success(...) rather than under the class name.
            return "Success(panLast4Digits=" + this.panLast4Digits + ", redirectUrl=" + this.redirectUrl + ", transactionId=" + this.transactionId + ")";
        }
    }
    public PaymentResult() {
    }

    /**
     * Overload taking Kotlin's DefaultConstructorMarker, which subclasses call with null. It only
     * delegates to the no-arg constructor.
     */
    public PaymentResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
