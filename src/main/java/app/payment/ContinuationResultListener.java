/*
 * Bridges a callback-style Boolean result into a suspended coroutine by resuming the stored
 * continuation with the delivered value.
 */
package app.payment;

// Coroutine continuation based result listener
public final class ContinuationResultListener implements ResultListener<Boolean> {

    public final kotlin.coroutines.Continuation<? super Boolean> continuation;

    public ContinuationResultListener(kotlin.coroutines.Continuation<? super Boolean> continuation) {
        this.continuation = continuation;
    }

    /**
     * A continuation can be resumed only once, so onResult must be called at most once per
     * listener.
     */
    @Override
    public void onResult(Boolean result) {
        continuation.resumeWith(result);
    }
}
