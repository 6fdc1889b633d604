package da

import ea.AppSettings
import f2.CacheStrategy
import org.json.JSONObject

/** Turns a settings JSON document into [AppSettings]. */
interface SettingsParser {
    /**
     * strategy comes with each call, so one parser serves every CacheStrategy.
     */
    fun parse(strategy: CacheStrategy, j: JSONObject): AppSettings
}
