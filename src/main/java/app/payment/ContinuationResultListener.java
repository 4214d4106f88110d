package app.payment;

// Coroutine continuation based result listener
public final class ContinuationResultListener implements AsyncCheck.ResultListener {

    /**
     * Resumed once per onResult call; resuming the same continuation twice throws.
     */
    public final zj.Continuation continuation;

    public ContinuationResultListener(zj.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(boolean result) {
        continuation.resumeWith(result);
    }
}
