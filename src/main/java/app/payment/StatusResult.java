/*
 * Holder whose value is the lowercase label of a Status2 constant, fixed at construction and
 * returned by getValue.
 */
package app.payment;

/**
 * Holds the status text of either a successful or a cancelled result.
 */
public final class StatusResult extends ValueHolder2 {
    public enum Status2 {
        SUCCESS("successful"),
        CANCELLED("cancelled");

        public final String statusText;

        Status2(String statusText) {
            this.statusText = statusText;
        }

        public final String getLabel() {
            return statusText;
        }
    }

    public final String value;

    public StatusResult(Status2 status) {
        super();
        // A null status throws NullPointerException when its label is read here.
        value = status.getLabel();
    }

    @Override
    public String getValue() {
        return value;
    }
}
