/*
 * Creates one Retrofit proxy per backend interface as properties of a singleton, all built on a
 * single shared Retrofit instance. The properties are set in declaration order when ApiServices is
 * first touched. Each one calls retrofit(), which returns apiRetrofit, so the first property
 * triggers the lazy block and every later one reuses its result. The shared setup is the client
 * from createUnsafeClient, the base URL from the build settings and a lenient Moshi converter.
 */
package app.network.http

import advert.AdvertService
import app.misatix.MisatixApi as MisatixService
import api.visitor.VisitorApi as VisitorService
import app.contact.ContactApi as ContactService
import app.device.network.DeviceApi as DeviceService
import app.twilio.TwilioApi as TwilioService
import availableapiversions.AvailableApiVersionsService
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.torvavan.greenacres.BuildConfig
import com.squareup.moshi.Moshi
import deeplink.DeepLinkingApi as DeepLinkingService
import feedback2.FeedbackService
import network.alert.AlertApi as AlertService
import network.favorite.FavoriteApi as FavoriteService
import network.location.LocationApi as LocationService
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * An exception thrown by any create() call or by the lazy block during initialisation makes the
 * whole object fail to initialise, not just that one property.
 */
object ApiServices {

    /** API services de base */
    val deviceService: DeviceService = retrofit().create(DeviceService::class.java)
    val advertService: AdvertService = retrofit().create(AdvertService::class.java)
    val visitorService: VisitorService = retrofit().create(VisitorService::class.java)

    val availabilityService: AvailableApiVersionsService = retrofit().create(AvailableApiVersionsService::class.java)
    val favoriteService: FavoriteService = retrofit().create(FavoriteService::class.java)
    val alertService: AlertService = retrofit().create(AlertService::class.java)
    val contactService: ContactService = retrofit().create(ContactService::class.java)
    val feedbackService: FeedbackService = retrofit().create(FeedbackService::class.java)
    val locationService: LocationService = retrofit().create(LocationService::class.java)

    /** API services d'misatix */
    internal val misatixService: MisatixService = retrofit().create(MisatixService::class.java)
    val twilioService: TwilioService = retrofit().create(TwilioService::class.java)

    /** API services de la gestion des DeepLinks */
    val deepLinkingService: DeepLinkingService = retrofit().create(DeepLinkingService::class.java)


    /**
     * Returns the same instance on every call, so all services share one OkHttp client, connection
     * pool and converter.
     */
    fun retrofit(): Retrofit = apiRetrofit

}

/** One Retrofit for every service, on the API base URL of the build settings. */
private val apiRetrofit: Retrofit by lazy {
         // The default lazy mode is synchronized, so the builder runs once even if the first
         // access comes from several threads at the same time.
         Retrofit.Builder()
             .client(createUnsafeClient())
             .baseUrl(BuildConfig.API_BASE_URL)
             // Converts JSON bodies
             .addConverterFactory(
                 MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()).asLenient())
             .build()
         }
