/*
 * SSLSocketFactory whose every method forwards to the platform default factory, which it fetches
 * anew on each call. Cipher suites and sockets therefore come straight from
 * SSLSocketFactory.getDefault(), unchanged.
 */
package app.payment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

public final class Tls12SocketFactory extends SSLSocketFactory {
    public static final Holder instance = new Holder();

    public static final class Holder {
    }

    // Socket creation delegates to the platform default factory.
    @Override
    public String[] getDefaultCipherSuites() {
        // Returns the suites the default factory enables, a subset of those reported by
        // getSupportedCipherSuites.
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        // Binds the local side to localHost and localPort before connecting to the remote host.
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // Same local binding as the host-name overload, but with the remote end given as an
        // address, so no name lookup is needed.
        return ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(address, port, localAddress, localPort);
    }
}
