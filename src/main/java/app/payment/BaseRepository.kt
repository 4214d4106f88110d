package app.payment

import kotlinx.coroutines.CancellationException
import nv.Result

/** A repository over one Retrofit API of the payment gateway: a failed call comes back as a Failure. */
abstract class BaseRepository<API>(protected val api: API) {

    protected suspend fun <T> safeCall(call: suspend () -> T): Result<T> = try {
        Result.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
