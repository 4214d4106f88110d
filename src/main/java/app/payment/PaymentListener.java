/*
 * Two-method listener: onSuccess() with no data, or onError carrying the exception.
 */
package app.payment;

public interface PaymentListener {

    void onError(Exception exception);

    void onSuccess();

}
