/*
 * Abstract SSLSocketFactory base with an empty companion holder object.
 */
package app.payment;

import javax.net.ssl.SSLSocketFactory;

public abstract class SecureSocketFactory extends SSLSocketFactory {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
