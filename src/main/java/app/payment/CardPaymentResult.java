/*
 * Result type for a card payment. Success2 carries the last four digits, an optional redirect URL
 * and a recurring id. Error wraps a PaymentError. Both nested classes give value equality, hashing
 * and a readable toString over their fields.
 */
package app.payment;

import com.PaymentError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CardPaymentResult {
    public CardPaymentResult() {
    }

    /**
     * Overload taking Kotlin's DefaultConstructorMarker, which both subclasses call with null. It
     * only delegates to the no-arg constructor.
     */
    public CardPaymentResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Success2 extends CardPaymentResult {
        public final String panLast4Digits;
        public final String recurringId;
        /**
         * May be null, in which case hashCode treats it as 0. panLast4Digits and recurringId are
         * hashed directly and must be non-null.
         */
        public final String redirectUrl;

        public Success2(String panLast4Digits, String redirectUrl, String recurringId) {
            super(null);
            this.panLast4Digits = panLast4Digits;
            this.redirectUrl = redirectUrl;
            this.recurringId = recurringId;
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
            return Intrinsics.areEqual(this.panLast4Digits, success2.panLast4Digits) && Intrinsics.areEqual(this.redirectUrl, success2.redirectUrl) && Intrinsics.areEqual(this.recurringId, success2.recurringId);
        }

        @Override
        public int hashCode() {
            // Uses a 31-multiplier chain in the same field order that equals compares: digits,
            // redirect URL, recurring id.
            int hashCode = this.panLast4Digits.hashCode() * 31;
            String str = this.redirectUrl;
            return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.recurringId.hashCode();
        }

        @Override
        public String toString() {
            // Prints the label "Success" rather than the class name.
            return "Success(panLast4Digits=" + this.panLast4Digits + ", redirectUrl=" + this.redirectUrl + ", recurringId=" + this.recurringId + ")";
        }
    }

    public static final class Error extends CardPaymentResult {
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
