/*
 * Callback receiving the outcome of a binding attempt.
 */
package app.payment;

public interface BindResultListener {
    void onResult(BindingViewModel.BindingOutcome result);
}
