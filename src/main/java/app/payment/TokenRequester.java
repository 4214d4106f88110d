package app.payment;

import kotlin.coroutines.Continuation;

import outcome.Outcome;

/**
 * Requests a token for the given nonce.
 */
public interface TokenRequester {
    /**
     * Suspends on the continuation; the token arrives wrapped in an Outcome.
     */
    Object requestToken(byte[] nonce, Continuation<? super Outcome<SafetyNetToken>> continuation);
}
