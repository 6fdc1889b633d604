/*
 * Keeps app settings in one SharedPreferences instance, with each PrefKey stored under its enum
 * name. The instance must be assigned through sharedPreferences or preferences before any key is
 * used, because the lateinit field throws otherwise. Each typed getter checks contains first, so
 * an absent key reads as null. Each setter writes through an edit block, or removes the key when
 * given null. The other members are alternate names for the string and boolean accessors.
 */
package app.util

import android.content.SharedPreferences
import androidx.core.content.edit

object AppPrefs {
    lateinit var sharedPreferences : SharedPreferences
    /**
     * Another name for sharedPreferences; both read and write the same field.
     */
    var preferences: SharedPreferences
        get() = sharedPreferences
        set(value) { sharedPreferences = value }

    enum class PrefKey {
        PREFS_VISITOR_NAME,
        PREFS_VISITOR_MAIL,
        PREFS_VISITOR_MESSAGE,
        PREFS_VISITOR_FULL_PHONE,
        PREFS_REGION_CODE,
        PREFS_TOKEN_FIREBASE,
        PREFS_TOKEN_IDENTITY,
        PREFS_CONTACTED_ADVERTS,
        PREFS_LAST_NOTIFICATION_DATE,
        PREFS_LAST_NOTIFIATION,
        PREFS_RATE_APP_DIALOG,
        PREFS_TUTO_SWIPE,
        PREFS_TUTO_DUPLICATE,
        PREFS_TUTO_ERROR,
        PREFS_TUTO_PRICE,
        PREFS_TUTO_BRATENEX,
        PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN,
        PREFS_PUB_VIRGIL,
        PREFS_PUB_VIRGIL_LOCATIONS,
        PREFS_PUB_PRETTO,
        PREFS_PUB_CHASSEUR_IMMO,
        PREFS_PUB_CHASSEUR_IMMO_LOCATIONS,
        PREFS_PUB_HELLO_WATT,
        PREFS_PUB_LUKO,
        PREFS_UTM_INFOS,
        PREFS_UTM_INFOS_SEND,
        PREFS_ALERT_VISITOR_PERIODICITY_MAIL,
        PREFS_DAYS_SINCE_APP_WAS_INSTALLED,
        PREFS_TIME_SINCE_RATE_DIALOG_WAS_DISPLAYED,
        PREFS_SEARCH_CONFIGURATION_MODEL,
        PREFS_CURRENT_ALERT,
        PREFS_ACCOUNT_CREATION_DATE,
        PREFS_USER_TOKEN,
        PREFS_USER_FULL_PHONE,
        PREFS_USER_LAT_LNG,
        PREFS_USER_NAME;

        /**
         * The contains check tells an absent key, which gives null, apart from a stored empty
         * string, which gives ""; if the key holds another type, SharedPreferences throws
         * ClassCastException.
         */
        fun getString(): String? = if (sharedPreferences.contains(this.name)) sharedPreferences.getString(this.name, "") ?: null else null
        fun setString(value: String?) {
            // The androidx edit block applies by default, so the new value can be read at once
            // while the disk write happens later.
            if (value != null) sharedPreferences.edit { putString(this@PrefKey.name, value) }
            else this.remove()
        }

        fun getLong(): Long? = if (sharedPreferences.contains(this.name)) sharedPreferences.getLong(this.name, 0) ?: null else null
        fun setLong(value: Long?) {
            if (value != null) sharedPreferences.edit { putLong(this@PrefKey.name, value) }
            else this.remove()
        }

        fun getBoolean(): Boolean? = if (sharedPreferences.contains(this.name)) sharedPreferences.getBoolean(this.name, false) ?: null else null
        fun setBoolean(value: Boolean?) {
            if (value != null) sharedPreferences.edit { putBoolean(this@PrefKey.name, value) }
            else this.remove()
        }

        fun getInt(): Int? = if (sharedPreferences.contains(this.name)) sharedPreferences.getInt(this.name, 0) else null
        fun setInt(value: Int?) {
            if (value != null) sharedPreferences.edit { putInt(this@PrefKey.name, value) }
            else this.remove()
        }

        /**
         * The JvmName names stop the property accessors from clashing with getString and
         * setString, which they would otherwise also compile to.
         */
        @get:JvmName("stringValue") @set:JvmName("stringValue")
        var string: String?
            get() = getString()
            set(value) = setString(value)
        @get:JvmName("booleanValue")
        val boolean: Boolean? get() = getBoolean()
        val stringOrNull: String? get() = getString()
        fun read(): String? = getString()
        fun save(value: String?) = setString(value)
        fun saveString(value: String?) = setString(value)
        fun putString(value: String?) = setString(value)
        fun saveBoolean(value: Boolean?) = setBoolean(value)

        /** The stored value whatever its type, or null when absent. */
        @Suppress("UNCHECKED_CAST")
        fun <T> get(): T? = sharedPreferences.all[this.name] as T?

        /** Stores [value] under the accessor of its own type, so it is read back as that type. */
        fun set(value: Any?) = when (value) {
            // Types with no branch of their own, such as Double, fall to the else branch and are
            // stored as text: 1.5 becomes "1.5" and must be read back with getString.
            null -> remove()
            is Boolean -> setBoolean(value)
            is Int -> setInt(value)
            is Long -> setLong(value)
            else -> setString(value.toString())
        }

        fun remove() {
            sharedPreferences.edit { remove(this@PrefKey.name) }
        }
    }

}
