/*
 * Decides whether each partner ad may be shown, and holds a few generic array and text helpers.
 * The mutable flags are state that callers set; each ad predicate ANDs its flag with stored
 * preferences and the current search read from SearchConfigurationModel.instance.value. Because
 * the search is read on every call, the same predicate can change its answer when the search
 * changes. The helpers round buffer capacities, binary-search primitive arrays, share empty arrays
 * and add a default-flag overload of setSpan.
 */
package analytics.tracking

import android.text.Spannable
import app.util.AppPrefs.PrefKey as AppPrefs
import com.torvavan.common.model.search.SearchConfigurationModel

/**
 * Holds the ad toggles and shared helpers.
 */
object FeatureFlags {

    /**
     * Each flag starts false and is one of the conjuncts of its ad predicate, so that ad stays off
     * until a caller sets it true.
     */
    var prettoEnabled = false
    var chasseurImmoEnabled = false
    var elbeFenEnabled = false
    var virgilEnabled = false
    var lukoEnabled = false
    @JvmField var rentalPartnerEnabled = false
    @JvmField var salePartnerEnabled = false
    @JvmField var partnerAbTestEnabled = false

    /**
     * Splits the comma-separated list and matches whole tokens only, with no trimming:
     * "75056,69123" matches id "69123", but " 69123" would not. A null list or no current search
     * gives false.
     */
    fun isLocationInSearch(location: String?): Boolean {
        if (location == null) return false
        val strings = location.split(",")
        return SearchConfigurationModel.instance.value?.searchConfiguration?.locationsIds?.any { strings.contains(it) } ?: false
    }
    
    /**
     * With locationsOnly, the stored location list must match the search. Otherwise the list is
     * checked only in "default" location mode.
     */
    fun shouldShowChasseurImmo(locationsOnly: Boolean): Boolean {
        fun isValidForChasseurImmoAd(): Boolean {
            // Brand check: compares this app's brand id with the brand these ads target
            return "brandone" == "brandtwo"
                    && AppPrefs.PREFS_PUB_CHASSEUR_IMMO.getBoolean() != false
                    && chasseurImmoEnabled
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.countryId == "fr"
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId == "fr"
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.advertType == "properties"
                    && (SearchConfigurationModel.instance.value?.habitationTypes?.run {
                // Any one of these three habitation types is enough; with no habitation types the
                // result is false.
                appartement || house || castle
            } ?: false)
        }

        val prefsPubChasseurImmoLocations = AppPrefs.PREFS_PUB_CHASSEUR_IMMO_LOCATIONS
        if (locationsOnly) {
            return isValidForChasseurImmoAd() && isLocationInSearch(prefsPubChasseurImmoLocations.getString())
        } else {
            val locationMode = SearchConfigurationModel.instance.value?.searchConfiguration?.locationMode

            // Any other mode, including a null one, skips the location match.
            if (locationMode != "default") return isValidForChasseurImmoAd()

            return isValidForChasseurImmoAd() && isLocationInSearch(prefsPubChasseurImmoLocations.getString())
        }
    }
    
    /**
     * Comparing with != false means an unset preference (null) counts as enabled. The contacted
     * count comes from splitting on commas, so "a,b,c,d,e" gives 5 and passes.
     */
    fun isPrettoAdEnabled(): Boolean {
        return "brandone" == "brandtwo"
                && AppPrefs.PREFS_PUB_PRETTO.getBoolean() != false
                && prettoEnabled
                && SearchConfigurationModel.instance.value?.searchConfiguration?.countryId == "fr"
                && SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId == "fr"
                && SearchConfigurationModel.instance.value?.searchConfiguration?.advertType == "properties"
                && (AppPrefs.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong() ?: 0L) >= 28
                && (AppPrefs.PREFS_CONTACTED_ADVERTS.getString()?.split(",")?.size ?: 0) >= 5
    }

    /**
     * Needs a budget of at least 250000 and at least 10 days since install, unlike the 28-day rule
     * elsewhere. Any non-null contacted-adverts string, even an empty one, satisfies the last
     * check.
     */
    fun shouldShowVirgil(locationsOnly: Boolean): Boolean {
        fun isValidForVirgil(): Boolean {
            return "brandone" == "brandtwo"
                    && AppPrefs.PREFS_PUB_VIRGIL.getBoolean() != false
                    && virgilEnabled
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.countryId == "fr"
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId == "fr"
                    && SearchConfigurationModel.instance.value?.searchConfiguration?.advertType == "properties"
                    && (SearchConfigurationModel.instance.value?.budgetMax ?: 0) >= 250000
                    && (AppPrefs.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong() ?: 0L) >= 10
                    && AppPrefs.PREFS_CONTACTED_ADVERTS.getString() != null
        }
        val prefsPubVirgilLocations = AppPrefs.PREFS_PUB_VIRGIL_LOCATIONS
        if (locationsOnly) {
            return isValidForVirgil() && isLocationInSearch(prefsPubVirgilLocations.getString())
        } else {
            val locationMode = SearchConfigurationModel.instance.value?.searchConfiguration?.locationMode

            if (locationMode != "default") return isValidForVirgil()

            return isValidForVirgil() && isLocationInSearch(prefsPubVirgilLocations.getString())
        }
    }

    /**
     * Same thresholds as isPrettoAdEnabled, but it reads PREFS_PUB_HELLO_WATT and does not require
     * advertType "properties".
     */
    fun isElbeFenAdEnabled(): Boolean {
        return "brandone" == "brandtwo"
                && AppPrefs.PREFS_PUB_HELLO_WATT.getBoolean() != false
                && elbeFenEnabled
                && SearchConfigurationModel.instance.value?.searchConfiguration?.countryId == "fr"
                && SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId == "fr"
                && (AppPrefs.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong() ?: 0L) >= 28
                && (AppPrefs.PREFS_CONTACTED_ADVERTS.getString()?.split(",")?.size ?: 0) >= 5
    }

    /**
     * Same rules as isElbeFenAdEnabled, but driven by PREFS_PUB_LUKO and lukoEnabled.
     */
    fun isLukoAdEnabled(): Boolean {
        return "brandone" == "brandtwo"
                && AppPrefs.PREFS_PUB_LUKO.getBoolean() != false
                && lukoEnabled
                && SearchConfigurationModel.instance.value?.searchConfiguration?.countryId == "fr"
                && SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId == "fr"
                && (AppPrefs.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.getLong() ?: 0L) >= 28
                && (AppPrefs.PREFS_CONTACTED_ADVERTS.getString()?.split(",")?.size ?: 0) >= 5
    }

    /**
     * Kotlin == is null-safe: two nulls are equal, and otherwise it calls equals.
     */
    fun equal(a: Any?, b: Any?): Boolean {
        return a == b
    }

    /**
     * Round a capacity to the next allowed value.
     */
    fun roundToTextureSize(capacity: Int): Int {
        // Candidate sizes are 2^shift - 12: 4, 20, 52, 116 and so on, and the first one at least
        // as large as capacity is returned. For example, 30 gives 52. At shift 31 the subtraction
        // wraps to 2147483636; larger values come back unchanged.
        for (shift in 4 until 32) {
            val size = (1 shl shift) - 12
            if (capacity <= size) {
                return size
            }
        }
        return capacity
    }

    /**
     * Scales to 4-byte units, rounds, then scales back: 10 becomes 40, rounds to 52, and returns
     * 13.
     */
    fun roundToFloatUnits(capacity: Int): Int {
        return roundToTextureSize(capacity * 4) / 4
    }

    /**
     * Same with 8-byte units: 10 becomes 80, rounds to 116, and returns 14.
     */
    fun roundToDoubleUnits(capacity: Int): Int {
        return roundToTextureSize(capacity * 8) / 8
    }

    /**
     * Searches only the first size entries, which must be in ascending order. With duplicate keys,
     * any matching index may be returned.
     */
    fun binarySearchInts(values: IntArray, size: Int, key: Int): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            // Using ushr keeps the midpoint correct even when lo + hi overflows Int.
            val mid = (lo + hi).ushr(1)
            val midVal = values[mid]

            if (midVal < key) {
                lo = mid + 1
            } else if (midVal > key) {
                hi = mid - 1
            } else {
                return mid  // key found
            }
        }

        // Returns -(insertion point) - 1. For [1,3,5] and key 4, lo ends at 2, so the result is
        // -3.
        return lo.inv()  // key not found
    }

    /**
     * Same algorithm and return convention as binarySearchInts, for long values.
     */
    fun binarySearchLongs(values: LongArray, size: Int, key: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = values[mid]

            if (midVal < key) {
                lo = mid + 1
            } else if (midVal > key) {
                hi = mid - 1
            } else {
                return mid  // key found
            }
        }

        return lo.inv()  // key not found
    }

    /**
     * Shared zero-length arrays, so callers need not allocate a new one each time.
     */
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_LONG_ARRAY = LongArray(0)
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

    /**
     * Being declared inside the object, this extension is visible only in its scope. The inner
     * call resolves to Spannable's own four-argument method, so it does not recurse.
     */
    fun Spannable.setSpan(what: Any, start: Int, end: Int) {
        this.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}
