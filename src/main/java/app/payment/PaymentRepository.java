package app.payment;

import kotlin.coroutines.Continuation;

/**
 * Suspending request; the outcome arrives through the continuation wrapped in a Result.
 */
public interface PaymentRepository {
    Object requestPayment(String domain, SafetyNetToken body, Continuation<? super nv.Result<? extends RootCheckResult>> continuation);
}
