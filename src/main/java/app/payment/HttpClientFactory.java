/*
 * Builds OkHttp clients that add a user-agent interceptor from KeyboardUtils and check hostnames
 * with the platform's default HttpsURLConnection verifier.
 */
package app.payment;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {
    public static final HttpClientFactory instance = new HttpClientFactory();

    public final OkHttpClient createHttpClient() {
        Tls12SocketFactory.Holder holder = Tls12SocketFactory.instance;
        return new OkHttpClient.Builder()
                .addInterceptor(KeyboardUtils.createUserAgentInterceptor())
                .hostnameVerifier(HttpClientFactory::verifyHostname)
                .build();
    }

    // delegates to the platform's default hostname verification
    public static final boolean verifyHostname(String hostname, SSLSession sslSession) {
        // Returns the default verifier's verdict unchanged, and a false verdict makes OkHttp
        // refuse the connection.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
