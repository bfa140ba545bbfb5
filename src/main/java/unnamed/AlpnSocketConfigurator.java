/*
 * Sets up ALPN on a Bouncy Castle JSSE socket by writing the requested protocol names into the
 * socket's parameters, and reads back the protocol that was negotiated. Whether the adapter is
 * usable comes from the shared TlsProviderSupport.available flag. Protocols are written only when
 * matchesSocket accepts the socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class AlpnSocketConfigurator implements TlsSocketAdapter {
    public static final AlpnAdapterFactory defaultInstance = new AlpnAdapterFactory();

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String rawDomain, List protocols) {
        if (matchesSocket(socket)) {
            BCSSLSocket bCSSLSocket = (BCSSLSocket) socket;
            BCSSLParameters sslParameters = bCSSLSocket.getParameters();
            TlsPlatform platform = TlsPlatform.instance;
            // CryptoHelper turns the protocol list into strings, which are copied into an array
            // because setApplicationProtocols takes a String array.
            String[] strings = (String[]) CryptoHelper.protocolStrings(protocols).toArray(new String[0]);
            sslParameters.setApplicationProtocols(strings);
            // The edited parameters are written back through setParameters so the protocol list is
            // applied to the socket.
            bCSSLSocket.setParameters(sslParameters);
        }
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return false;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        BCSSLSocket bCSSLSocket = (BCSSLSocket) socket;
        String applicationProtocol = bCSSLSocket.getApplicationProtocol();
        // A null or empty protocol name both mean nothing was negotiated, and both come back as
        // null, so callers test only one case.
        return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final boolean isSupported() {
        boolean b;
        b = TlsProviderSupport.available;
        return b;
    }
}
