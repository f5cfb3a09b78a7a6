/*
 * Contract for an object that follows one connection's lifecycle. It tracks which calls, routes
 * and streams use the connection, receives events for DNS results, proxy lists, connect and route
 * failures, stream resets and settings, and records protocol, cancellation and the no-new-streams
 * state. Members come in add/remove, acquire/release and bind pairs, and the interface has no
 * default bodies, so each implementation must provide every one.
 */
package unnamed

import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.Socket

interface ConnectionHandle {

    val currentStream: HttpRequest?

    val isCanceled: Boolean

    val socket: Socket

    fun addStream(stream: HttpRequest)

    fun attachRoute(route: RouteSpec, sink: FailureSpec)

    fun bindCall(call: CallSpec)

    fun bindRoute(connection: ConnectionSpec, loggerName: RouteSpec)

    fun cancelStream(stream: HttpRequest)

    fun closeStream(stream: HttpRequest)

    fun hasNoNewStreams(): Boolean

    fun acquireConnection(connection: ConnectionSpec)

    fun noNewStreams()

    fun onConnectFailed(route: RouteSpec, failure: FailureSpec, error: IOException)

    fun onDnsResolved(hostname: String, addresses: List<InetAddress>)

    fun onRouteFailed(route: RouteSpec)

    fun onSettings(settings: SettingsFrame)

    fun onStreamReset(stream: HttpRequest)

    fun releaseConnection(connection: ConnectionSpec)

    fun removeCall(call: CallSpec)

    fun releaseRoute(route: RouteSpec)

    fun removeStream(stream: HttpRequest)

    fun resolveProxies(url: RequestBody, proxies: List<Proxy>)

    fun setProtocol(protocol: String)

    fun trackAddress(address: RequestBody)
}
