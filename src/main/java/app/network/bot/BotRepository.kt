/*
 * Holds the BotApi that the updateAdvert and userFeedback extensions call.
 */
package app.network.bot

import network.BaseRepository

class BotRepository(val api: BotApi) : BaseRepository()
