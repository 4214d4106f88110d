/*
 * Result value carrying only a status label: SUCCESS yields "successful", FAIL yields "failed",
 * and getValue() returns that label.
 */
package app.payment;

public final class PaymentOutcome extends ValueHolder2 {
    public final String value;

    public PaymentOutcome(Status status) {
        super(null);
        this.value = status.getLabel();
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    public static enum Status {
        SUCCESS("successful"),
        FAIL("failed");
        
        public final String label;

        private Status(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }
}
