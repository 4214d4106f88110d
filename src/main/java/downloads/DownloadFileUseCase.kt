/*
 * Copies a URL's response body into an output stream the caller provides, and useOutputStream
 * hands over that stream and runs the writer, so the request executes inside its scope.
 */
package downloads

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.isEmpty
import io.ktor.utils.io.core.readBytes
import java.io.OutputStream

internal class DownloadFileUseCase(
    private val httpClient: HttpClient
) {
    
    suspend fun download(
        url: String, 
        useOutputStream: suspend (suspend (OutputStream) -> Unit) -> Unit
    ) {
        useOutputStream { stream ->
            httpClient.get<HttpStatement>(url).execute { response ->
                val channel = response.receive<ByteReadChannel>()
                while (!channel.isClosedForRead) {
                    // Each pass takes at most DEFAULT_BUFFER_SIZE bytes, so the body is copied in
                    // bounded chunks until the channel closes.
                    val packet = channel.readRemaining(DEFAULT_BUFFER_SIZE.toLong())
                    while (!packet.isEmpty) {
                        stream.write(packet.readBytes())
                    }
                }
            }
        }
    }
}
