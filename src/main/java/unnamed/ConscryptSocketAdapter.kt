/*
 * Sets up TLS on sockets from the Conscrypt provider. It turns on session tickets, sets the
 * application protocol list and reads back the protocol that was picked. Each socket method first
 * checks that the socket belongs to Conscrypt, so other sockets are left untouched or give null.
 * The companion factory matches only when the Conscrypt platform is supported.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    override fun configureTls(
        sslSocket: SSLSocket, hostname: String?, protocols: List<FailureSpec>
    ) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                Platform.protocolNames(protocols).toTypedArray<String>()
            )
        }
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported()
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory
            get() = FACTORY
        /**
         * One shared factory instance; create ignores its socket argument and returns a new
         * adapter on each call.
         */
        private val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptPlatform.isSupported() && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): ConscryptSocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }
}
