/*
 * Result of a payment request. Success2 holds an optional redirect URL and a transaction id, and
 * Error wraps a PaymentError. Both compare, hash and print by their fields.
 */
package app.payment;

import com.PaymentError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PaymentResult2 {
    public PaymentResult2() {
    }

    /**
     * Overload taking Kotlin's DefaultConstructorMarker. The subclasses pass null, and it simply
     * delegates to the no-arg constructor.
     */
    public PaymentResult2(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Success2 extends PaymentResult2 {
        /**
         * Nullable, and hashCode maps null to 0. transactionId is hashed directly and must be
         * non-null.
         */
        public final String redirectUrl;
        public final String transactionId;

        public Success2(String redirectUrl, String transactionId) {
            super(null);
            this.redirectUrl = redirectUrl;
            this.transactionId = transactionId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success2)) {
                return false;
            }
            Success2 success2 = (Success2) other;
            return Intrinsics.areEqual(this.redirectUrl, success2.redirectUrl) && Intrinsics.areEqual(this.transactionId, success2.transactionId);
        }

        @Override
        public int hashCode() {
            String str = this.redirectUrl;
            // Example: with a null redirectUrl the hash is just transactionId.hashCode(), since 0
            // * 31 adds nothing.
            return ((str == null ? 0 : str.hashCode()) * 31) + this.transactionId.hashCode();
        }

        @Override
        public String toString() {
            return "Success(redirectUrl=" + this.redirectUrl + ", transactionId=" + this.transactionId + ")";
        }
    }

    public static final class Error extends PaymentResult2 {
        /**
         * Must be non-null, because hashCode delegates straight to it.
         */
        public final PaymentError error;

        public Error(PaymentError error) {
            super(null);
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error error = (Error) other;
            // Two errors are equal exactly when their PaymentError values are equal.
            return Intrinsics.areEqual(this.error, error.error);
        }

        @Override
        public int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return "Error(error=" + this.error + ")";
        }
    }
}
