/*
 * Resumes a coroutine continuation from an OkHttp asynchronous callback. A failure is turned into
 * an error by RequestErrorMapper, using the request data, and resumed as a failed Result. A
 * response is resumed as a successful Result.
 */
package app.network.impl

import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import request.RequestData

private class RequestCallback(
    private val requestData: RequestData,
    private val continuation: CancellableContinuation<Response>,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // If the continuation is already cancelled, it is not resumed.
        if (continuation.isCancelled) return
        val errorToReturn = RequestErrorMapper.mapError(requestData, e)
        val result = Result.failure<Response>(errorToReturn)
        continuation.resumeWith(result)
    }

    override fun onResponse(call: Call, response: Response) {
        // If the call was cancelled, the response is not delivered.
        if (!call.isCanceled()) {
            continuation.resumeWith(Result.success(response))
        }
    }
}
