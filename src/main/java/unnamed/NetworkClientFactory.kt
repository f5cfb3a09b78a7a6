/*
 * Dagger module that builds the OkHttpClient with the platform's default trust manager and a
 * user-agent interceptor. createOkHttpClient takes the trust manager from trustManager(), wraps it
 * in a socket factory via createSocketFactory, and hands both to OkHttp. The module also provides
 * a logging interceptor and a user-agent interceptor, the latter built from appConfig.userAgent.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class NetworkClientFactory(
    private val appConfig: ConfigContainer,
    private val applicationContext: Context
) {

    private fun createSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val trustManagers: Array<TrustManager> =
            arrayOf(trustManager)
        val sslContext: SSLContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
        return sslContext.socketFactory
    }

    /**
     * Passing a null KeyStore makes the factory use the system default trust store. Anything other
     * than a single X509TrustManager throws IllegalStateException, which lists the trust managers
     * that were found.
     */
    private fun trustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManagers = factory.trustManagers
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
        val trustManager = trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        return trustManager
    }

    @Provides
    fun createOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        userAgentInterceptor: UserAgentInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val trustManager = trustManager()
        // OkHttp takes the trust manager alongside the socket factory and expects it to be the one
        // the factory was initialised with, which is why both come from the same instance.
        builder.sslSocketFactory(createSocketFactory(trustManager), trustManager)
        return builder.addInterceptor(userAgentInterceptor).build()
    }

    @Provides
    fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs request and response lines, headers and bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    @Provides
    fun createUserAgentInterceptor(): UserAgentInterceptor {
        return UserAgentInterceptor(appConfig.userAgent)
    }
}
