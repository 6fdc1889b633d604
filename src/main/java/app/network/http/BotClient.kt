/*
 * Gives the chat bot API its own Retrofit proxy on the bot base URL. It uses the same client
 * factory and lenient Moshi converter as ApiServices, but in a separate Retrofit instance.
 */
package app.network.http

import app.network.bot.BotApi as BotService
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.torvavan.greenacres.BuildConfig
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 *
 * API services de base de Chat Bot
 */
object BotClient {
    val botService: BotService = retrofit().create(BotService::class.java)

    /**
     * Builds a new Retrofit and a new OkHttp client on every call. It is only called once here,
     * when botService is initialised.
     */
    private fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .client(createUnsafeClient())
            .baseUrl(BuildConfig.BOT_URL)
            // Converts JSON bodies
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()).asLenient())
            .build()
    }
 }
