/*
 * Adapts Bouncy Castle JSSE sockets for ALPN. The factory accepts a socket only when the Bouncy
 * Castle platform is supported and the socket is a BCSSLSocket, and it returns a new adapter each
 * time. configureProtocols writes the offered protocol names into the socket's parameters, and
 * getSelectedProtocol reads back the negotiated one.
 */
package unnamed

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLSocket

/**
 * ALPN Ok Provider for Bouncy Castle SSL library.
 */
class BcAlpnProvider : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol

        // An empty negotiated value is returned as null, so callers handle a single "nothing
        // negotiated" case.
        return if (protocol.isNullOrEmpty()) null else protocol
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<FailureSpec>) {
        // A socket of any other type is left unchanged and no error is raised.
        if (matchesSocket(sslSocket)) {
            val bcSslSocket = sslSocket as BCSSLSocket
            val parameters = bcSslSocket.parameters

            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()

            // The edited parameters are assigned back to the socket so that the socket holds the
            // new protocol list, and not only the local object.
            bcSslSocket.parameters = parameters
        }
    }

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    companion object {
        val factory: DeferredSocketAdapter.Factory
            get() = FACTORY

        private val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun isSupportedSocket(sslSocket: SSLSocket) =
                BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                return BcAlpnProvider()
            }
        }
    }
}
