package app.payment;

import common.Resource;

import kotlin.coroutines.Continuation;

/**
 * Suspending request; the outcome arrives through the continuation wrapped in a Resource.
 */
public interface PaymentRepository {
    Object requestPayment(String domain, PaymentBody body, Continuation<? super Resource<? extends RootCheckResult>> continuation);
}
