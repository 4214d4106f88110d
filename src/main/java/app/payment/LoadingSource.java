package app.payment;

import common.Resource;

/**
 * Exposes the loading flag wrapped in a Resource.
 */
public interface LoadingSource {
    Resource<Boolean> isLoading();
}
