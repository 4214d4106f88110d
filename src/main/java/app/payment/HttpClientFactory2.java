/*
 * Builds the OkHttp client with a user-agent interceptor and a hostname check.
 */
package app.payment;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public final class HttpClientFactory2 {
    public static final HttpClientFactory2 INSTANCE = new HttpClientFactory2();

    /**
     * Delegates hostname checks to the platform's default HttpsURLConnection verifier.
     */
    public static final boolean verifyHostname(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }

    public final OkHttpClient createClient() {
        SecureSocketFactory.Companion companion = SecureSocketFactory.companion;
        return new OkHttpClient.Builder().addInterceptor(KeyboardUtils.createUserAgentInterceptorV2()).hostnameVerifier(HttpClientFactory2::verifyHostname).build();
    }
}
