// Stand-in for Facebook's servers, which can't be had here: its login service, where the person signs in to an
// account and the app gets an access token for it, and the Graph API's `me`, which reads that account back by its
// token. The accounts are kept in memory under their tokens. The real Facebook SDK sends its Graph requests to
// https://graph.facebook.com: on this machine a request to a Facebook host goes to this backend instead, through the
// app's host setting (youfix.api.host and youfix.api.protocol), with the host as the path's first part; no Facebook
// host is contacted.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

fun StubBackend.facebookRoutes() {
    FacebookHosts.route()
    // The login: the account signed in to gets a token naming it ("facebook:<id>", as the social sign-in reads it).
    route("POST", "/www.facebook.com/dialog/oauth") { req ->
        val account = req.obj()
        val token = "facebook:${account.strAt("id")}"
        collection("facebook_accounts")[token] = account
        json(obj("access_token" to token))
    }
    // The token's account, with the fields asked for.
    route("GET", "/graph.facebook.com/(v[0-9.]+/)?me/?") { req ->
        val account = collection("facebook_accounts")[req.query["access_token"]]
            ?: return@route json(obj("error" to obj("message" to "Invalid OAuth access token.", "type" to "OAuthException", "code" to 190)), 400)
        val fields = req.query["fields"]?.split(',') ?: listOf("id")
        json(JsonObject(account.filterKeys { it in fields }))
    }
}

/** The machine's route for Facebook's hosts: https requests to them go to the backend of the host setting. */
private object FacebookHosts : URLStreamHandler() {
    /** A URL of the JVM's own https handler, which every other host keeps. */
    private val https = URL("https://localhost/")

    override fun openConnection(u: URL): URLConnection {
        if (!u.host.endsWith("facebook.com")) return URL(https, u.toExternalForm()).openConnection()
        val host = System.getProperty("youfix.api.host") ?: throw IOException("no Facebook host here: ${u.host}")
        return AndroidConnection(URL("${System.getProperty("youfix.api.protocol", "https")}://$host/${u.host}${u.file}").openConnection() as HttpURLConnection)
    }

    /** Sets the route once a JVM (the first backend's; a JVM takes one). */
    fun route() = runCatching { URL.setURLStreamHandlerFactory { if (it == "https") this else null } }
}

/**
 * The connection as Android's HttpURLConnection (OkHttp's) behaves for the SDK, over the JVM's: a GET is sent with no
 * body whatever its streaming mode, where the JVM's, asked to stream the body in chunks (as the SDK asks of every
 * request), fails a GET.
 */
private class AndroidConnection(private val c: HttpURLConnection) : HttpURLConnection(c.url) {
    private var chunks = -1
    override fun setChunkedStreamingMode(chunklen: Int) { chunks = chunklen }
    override fun getOutputStream(): OutputStream = c.apply { if (chunks >= 0) setChunkedStreamingMode(chunks) }.outputStream
    override fun getInputStream(): InputStream = c.inputStream
    override fun getErrorStream(): InputStream? = c.errorStream
    override fun getResponseCode() = c.responseCode
    override fun getHeaderField(name: String?): String? = c.getHeaderField(name)
    override fun setRequestMethod(method: String) { c.requestMethod = method }
    override fun getRequestMethod(): String = c.requestMethod
    override fun setRequestProperty(key: String, value: String?) = c.setRequestProperty(key, value)
    override fun getRequestProperty(key: String): String? = c.getRequestProperty(key)
    override fun setDoOutput(dooutput: Boolean) { c.doOutput = dooutput }
    override fun connect() = c.connect()
    override fun disconnect() = c.disconnect()
    override fun usingProxy() = c.usingProxy()
}
