package app.network.http

import bot.BotService
import calladapter.CallAdapterFactory
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 *
 * API services de base de Chat Bot
 */
object BotClient {
    val botService: BotService = retrofit().create(BotService::class.java)

    private fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(createUnsafeClient())
            .baseUrl("http://203.0.113.10:8000/")
            // Converts JSON bodies
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().build()).asLenient())
            .addCallAdapterFactory(CallAdapterFactory(null))
            .build()
    }
 }
