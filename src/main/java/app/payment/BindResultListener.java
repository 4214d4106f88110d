package app.payment;

import ch.BindingResults;

/**
 * Receives the outcome of a card binding flow.
 */
public interface BindResultListener {
    void onResult(BindingResults.Result result);
}
