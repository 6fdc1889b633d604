package app.network.http

import advert.AdvertService
import misatix.MisatixService
import api.visitor.VisitorService
import app.contact.ContactService
import app.device.network.DeviceService
import app.twilio.TwilioService
import availableapiversions.AvailableApiVersionsService
import calladapter.CallAdapterFactory
import com.squareup.moshi.Moshi
import deeplink.DeepLinkingService
import feedback2.FeedbackService
import network.alert.AlertService
import network.favorite.FavoriteService
import network.location.LocationService
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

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
    val misatixService: MisatixService = retrofit().create(MisatixService::class.java)
    val twilioService: TwilioService = retrofit().create(TwilioService::class.java)

    /** API services de la gestion des DeepLinks */
    val deepLinkingService: DeepLinkingService = retrofit().create(DeepLinkingService::class.java)


    fun retrofit(): Retrofit {
         return Retrofit.Builder()
             .client(createUnsafeClient())
             .baseUrl("https://api.example/api/")
             // Converts JSON bodies
             .addConverterFactory(
                 MoshiConverterFactory.create(Moshi.Builder().build()).asLenient())
             .addCallAdapterFactory(CallAdapterFactory(null))
             .build()
         }

}
