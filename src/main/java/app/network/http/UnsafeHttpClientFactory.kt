/*
 * Builds an OkHttp client that checks server certificates against the platform's default trust
 * store. It adds header and unauthorized interceptors, a network logging interceptor, and 30
 * second connect and read timeouts. Each call returns a fresh client with its own connection pool.
 */
package app.network.http

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import logs.Loggers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun createUnsafeClient(): OkHttpClient {

    // Validate server certificates against the platform's default trust store
    val trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory load the system's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    // This throws NoSuchElementException if no X509 trust manager is present.
    val trustManager = trustManagerFactory.trustManagers
        .first { it is X509TrustManager } as X509TrustManager

    val sslContext = SSLContext.getInstance("SSL")
    sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
    val sslSocketFactory = sslContext.socketFactory

    val builder = OkHttpClient.Builder()
    // OkHttp needs the same trust manager that the socket factory was initialised with, which is
    // why it is passed again here.
    builder.sslSocketFactory(sslSocketFactory, trustManager)

    // Application interceptors run in the order they are added, so headers are attached before the
    // unauthorized check sees the request.
    builder.addInterceptor(HeadersInterceptor.INSTANCE)
    builder.addInterceptor(UnauthorizedInterceptor.INSTANCE)
    // Network logging interceptor, kept at level NONE
    val loggingInterceptor = HttpLoggingInterceptor(Loggers.httpLogger)
    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
    // A network interceptor sees each request as actually sent, including redirects.
    builder.networkInterceptors().add(loggingInterceptor)


    // These timeouts apply per connection attempt and per socket read, not to the whole call.
    builder.connectTimeout(30, TimeUnit.SECONDS)
    builder.readTimeout(30, TimeUnit.SECONDS)
    return builder.build()

}
