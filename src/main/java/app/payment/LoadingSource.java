package app.payment;

/**
 * Exposes the loading flag wrapped in a Result.
 */
public interface LoadingSource {
    nv.Result<Boolean> isLoading();
}
