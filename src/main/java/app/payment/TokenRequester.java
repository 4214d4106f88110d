package app.payment;

import kotlin.coroutines.Continuation;

import nv.Result;

/**
 * Requests a token for the given nonce.
 */
public interface TokenRequester {
    /**
     * Suspends on the continuation; the token arrives wrapped in an Outcome.
     */
    Object requestToken(byte[] nonce, Continuation<? super Result<SafetyNetToken>> continuation);
}
