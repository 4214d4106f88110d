/*
 * Answers BIN lookups by forwarding every call to a BinLookupCache, which wraps an ApiClient built
 * from the PaymentApi service, the given environment and a JsonConverter.
 */
package app.payment;

import app.payment.api.PaymentApi;

/**
 * Delegates BIN lookups to a [BinLookupCache] over the API client.
 */
public final class BinLookupServiceImpl implements BinLookupService {
    public final BinLookupService delegate;

    public BinLookupServiceImpl(Environment2 environment) {
        this.delegate =
                new BinLookupCache(
                        new ApiClient(
                                KeyboardUtils.createCardPayService(PaymentApi.class, environment),
                                environment,
                                new JsonConverter()));
    }


    @Override
    public BinInfo lookup(String param) {
        // The result comes entirely from the delegate chain built in the constructor.
        return delegate.lookup(param);
    }
}
