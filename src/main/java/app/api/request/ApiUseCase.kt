/*
 * invoke turns caller params into request params, builds the request with configure plus a
 * Cache-Control header from cacheControl, executes it on the client from dependencies, then passes
 * the response to parseResponse and that result to transform. Subclasses supply those three steps
 * and one of dependencies() or the dependencies property.
 */
package app.api.request

import app.base.DataLoader
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.ApiRequestException
import ru.syneren.youfix.api.ParseException

abstract class ApiUseCase<TEntity, TResult, TParams, TRequestParams : Any> : RequestConfigurer<TRequestParams>, DataLoader<TEntity, TParams> {

    /*
    * Failures while parsing or transforming the response become ParseException (cancellation passes through);
    * throwables that are not exceptions become ApiRequestException.
    * */
    suspend operator fun invoke(params: TParams): TEntity = with(dependencies()) {
        // Called outside the try, so anything it throws reaches the caller unwrapped.
        val requestParams = buildRequestParams(params)
        try {
            val httpStatement = HttpStatement(
                builder = HttpRequestBuilder().apply {
                    configure(this, requestParams, json)
                    // Null max-stale means no-store; for example TempCache(60) sends max-stale=60
                    // and Infinite sends max-stale=2147483647.
                    val maxStaleSeconds = cacheControl(requestParams).maxStaleSeconds
                    if (maxStaleSeconds != null) header(HttpHeaders.CacheControl, "max-stale=$maxStaleSeconds")
                    else header(HttpHeaders.CacheControl, "no-store")
                },
                client = client,
            )
            // Failures while sending the request are outside the inner handler and leave as they
            // were thrown.
            httpStatement.execute().let { response ->
                try {
                    val result = parseResponse(response, requestParams)
                    // Returns from the with block, so this value becomes the result of invoke.
                    return@with transform(result, params)
                } catch (cause: Exception) {
                    // Cancellation is rethrown as is so a cancelled coroutine is not reported as a
                    // parse failure.
                    when (cause) {
                        is CancellationException -> throw cause
                        else -> throw ParseException(cause)
                    }
                }
            }
        } catch (cause: Throwable) {
            // ParseException from the inner handler is an Exception, so it passes through here
            // unchanged.
            if (cause is Exception) throw cause
            else throw ApiRequestException(cause)
        }
    }

    /** A request is a loader too: loading it sends it. */
    override suspend fun load(params: TParams): TEntity = invoke(params)

    abstract suspend fun buildRequestParams(params: TParams): TRequestParams

    abstract suspend fun parseResponse(response: HttpResponse, params: TRequestParams): TResult

    abstract suspend fun transform(result: TResult, params: TParams): TEntity

    /**
     * Defaults to the dependencies property, whose own default calls this method, so a subclass
     * overrides one of the two.
     */
    protected open fun dependencies(): Dependencies = dependencies

    /** The same dependencies under the name the subclasses that pass them in their constructor override. */
    protected open val dependencies: Dependencies get() = dependencies()

    protected open fun cacheControl(params: TRequestParams): CacheControl {
        return CacheControl.NoStore
    }

    data class Dependencies(
        val client: HttpClient,
        val json: Json,
    )

    sealed class CacheControl {
        abstract val maxStaleSeconds: Int?

        object NoStore : CacheControl() {
            override val maxStaleSeconds: Int? = null
        }

        data class TempCache(override val maxStaleSeconds: Int) : CacheControl()

        object Infinite: CacheControl() {
            override val maxStaleSeconds: Int = Int.MAX_VALUE
        }
    }

}
