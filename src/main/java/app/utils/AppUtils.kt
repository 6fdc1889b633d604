package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.torvavan.greenacres.R
import compose.pointer.filter.FeatureFlags
import d4.AnalyticsComponent
import da.SettingsParser
import ea.AppInfo
import ea.AppSettings
import ea.SessionSettings
import f2.CacheStrategy
import g7.Defaults
import app.tasks.FailureLatchListener
import app.tasks.SuccessLatchListener
import app.tasks.Task
import app.tasks.TaskExecutors
import logging.Logger
import m2.ColorUtils
import m8.ViewElevation
import org.json.JSONException
import org.json.JSONObject
import p7.StringResources
import r8.ThemeUtils
import u8.AlternateCacheStrategy
import u8.DefaultCacheStrategy
import u8.ElevationDrawable
import z.ServiceContext
import bb.Preferences
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.Locale
import java.util.Objects
import kotlin.math.pow

/** Shared helpers; also parses the app, session and features settings JSON. */
class AppUtils : SettingsParser {
    constructor(context: ServiceContext)

    constructor() {
        // Reads Defaults.shared so that its class gets initialized.
        Defaults.shared
    }

    /** Parse {"app":{...},"session":{...},"features":{...}} */
    @Throws(JSONException::class)
    override fun parse(strategy: CacheStrategy, j: JSONObject): AppSettings {
        // Missing keys fall back to version 0 and a TTL of 3600 seconds.
        val version = j.optInt("settings_version", 0)
        val ttl = j.optInt("cache_duration", 3600)

        // getJSONObject and getString throw JSONException if "app" or any of its four URL/status
        // keys is missing; only update_required is optional.
        val app = j.getJSONObject("app").run {
            AppInfo(
                getString("status"),
                getString("url"),
                getString("reports_url"),
                getString("ndk_reports_url"),
                optBoolean("update_required", false),
            )
        }

        val session = j.getJSONObject("session").run {
            SessionSettings(
                optInt("max_custom_exception_events", 8),
                4,
            )
        }

        val features = parseFeatureFlags(j.getJSONObject("features"))
        // The TTL is passed in seconds; parseExpiry converts it to milliseconds.
        val expiresAt = parseExpiry(strategy, ttl.toLong(), j)

        return AppSettings(
            expiresAt,
            app,
            session,
            features,
            version,
            ttl,
        )
    }

    companion object {
        /** Reads the crash capture flags from the features object. */
        fun parseFeatureFlags(features: JSONObject): FeatureFlags =
            FeatureFlags(
                features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
            )

        /** Prefers the server's expires_at; otherwise now plus the cache duration in seconds. */
        fun parseExpiry(strategy: CacheStrategy?, ttlSec: Long, obj: JSONObject): Long =
            if (obj.has("expires_at")) obj.optLong("expires_at")
            else {
                // Only the fallback path requires a strategy; if expires_at is present a null
                // strategy is accepted.
                Objects.requireNonNull(strategy)
                // For example, a ttlSec of 3600 gives now plus 3 600 000 ms.
                System.currentTimeMillis() + ttlSec * 1000L
            }

        /** Format an Integer as a string with a space separating the thousands */
        @JvmStatic fun formatNumber(value: Int?, format: String = "%,d"): String {
            // Both the grouping comma and a dot become spaces, so the output is the same whichever
            // locale groups with which mark: 1234567 gives "1 234 567".
            return String.format(format, value).replace(',', ' ').replace('.', ' ')
        }
        /** Calculate composite color for a given background color and foreground color with alpha */
        @JvmStatic fun compositeColor(background: Int, foreground: Int, alpha: Float): Int {
            // Scales the foreground's own alpha. An opaque foreground with alpha 0.5 gets alpha
            // round(255*0.5) = 128 (Math.round rounds 127.5 up).
            val fg = ColorUtils.setAlphaComponent(foreground, Math.round(Color.alpha(foreground) * alpha))
            return ColorUtils.compositeColors(fg, background)
        }

        /** Opens [url] in the browser. */
        fun openWebUrl(context: Context, url: String) =
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        /** True when this build hides the contact and call buttons. */
        fun isContactDisabled(context: Context): Boolean = context.resources.getBoolean(R.bool.contact_disabled)

        /** Shows a snackbar on the activity's content view; returns null if there is none. */
        @JvmStatic fun showSnackbar(activity: Activity, message: String) = activity
            .findViewById<View>(android.R.id.content)
            ?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }

        /**
         * Recompute the view's overlay and surface colors using the new elevation.
         *
         * <p>This method should be called whenever the view's static elevation changes. Animated
         * elevation will be updated automatically.
         */
        fun setElevation(view: View, elevation: Float) {
            val background = view.background
            if (background is ElevationDrawable) {
                val state = background.state
                // Refreshes only when the elevation changes, which avoids redundant redraws.
                if (state.elevation != elevation) {
                    state.elevation = elevation
                    background.refresh()
                }
            }
        }

        /**
         * Syncs the view's elevated overlays colors with the current elevation.
         *
         * <p>This method should be called if the view's elevation overlay changes, OR if the view's
         * parents change.
         */
        fun syncElevation(view: View, rippleDrawable: ElevationDrawable) {
            val overlay = rippleDrawable.state.overlay
            if (overlay != null && overlay.enabled) {
                // Sync elevation overlay colors and trigger a refresh.
                val parentElevation = ViewElevation.parentElevation(view)
                val state = rippleDrawable.state
                // Refreshes only when the parent elevation has changed.
                if (state.parentElevation != parentElevation) {
                    state.parentElevation = parentElevation
                    rippleDrawable.refresh()
                }
            }
        }

        /**
         * Rethrows a Throwable if it is a [VirtualMachineError], a [ThreadDeath] or a [LinkageError].
         *
         *
         * If a null value is passed to this method, no action will be taken.
         */
        fun rethrowIfFatal(t: Throwable?) {
            // A null argument matches none of these checks, so nothing is thrown.
            if (t is VirtualMachineError) throw t
            if (t is ThreadDeath) throw t
            if (t is LinkageError) throw t
        }

        /**
         * Writes a float to the SafeParcel.
         *
         * @param paramParcel The parcel to write to.
         * @param paramInt    The field identifier.
         * @param paramFloat  The float to write. If null, don't write anything.
         * @param paramBool   If true, write the field header even if the value is null.
         */
        fun writeFloatOptional(paramParcel: Parcel, paramInt: Int, paramFloat: Float?, paramBool: Boolean) {
            if (paramFloat == null) {
                if (paramBool) {
                    // A null value writes only the bare field id, whose zero length tells a reader
                    // the field is present but empty.
                    paramParcel.writeInt(paramInt or 0x00000000)
                }
                return
            }
            // Floats use an inline header: 0x40000 puts the length 4 in the high 16 bits, so no
            // separate length int or finishHeader call is needed.
            paramParcel.writeInt(paramInt or 0x40000)
            paramParcel.writeFloat(paramFloat)
        }

        /**
         * Appends a Binder to the parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt        The field identifier.
         * @param paramIBinder    The IBinder to write. If null, don't write anything.
         * @param paramAllowEmpty If true, write field header even if value is null.
         */
        fun writeBinder(paramParcel: Parcel, paramInt: Int, paramIBinder: IBinder?, paramAllowEmpty: Boolean) {
            if (paramIBinder == null) {
                if (paramAllowEmpty) {
                    paramParcel.writeInt(paramInt or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt)
            paramParcel.writeStrongBinder(paramIBinder)
            finishHeader(paramParcel, start)
        }

        /**
         * Appends a Parcelable to the parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt1       The field identifier.
         * @param paramParcelable The Parcelable to write. If null, don't write anything.
         * @param paramInt2       The flags to use when writing the Parcelable.
         * @param paramAllowEmpty If true, write field header even if value is null.
         */
        fun writeParcelable(paramParcel: Parcel, paramInt1: Int, paramParcelable: Parcelable?, paramInt2: Int, paramAllowEmpty: Boolean) {
            if (paramParcelable == null) {
                if (paramAllowEmpty) {
                    paramParcel.writeInt(paramInt1 or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt1)
            paramParcelable.writeToParcel(paramParcel, paramInt2)
            finishHeader(paramParcel, start)
        }

        /**
         * Appends a String to the parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt        The field identifier.
         * @param paramString     The String to write. If null, don't write anything.
         * @param paramAllowEmpty If true, write field header even if value is null.
         */
        fun writeString(paramParcel: Parcel, paramInt: Int, paramString: String?, paramAllowEmpty: Boolean) {
            if (paramString == null) {
                if (paramAllowEmpty) {
                    paramParcel.writeInt(paramInt or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt)
            paramParcel.writeString(paramString)
            finishHeader(paramParcel, start)
        }

        /**
         * Appends a Parcelable array to the parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt2       The field identifier.
         * @param paramArrayOfT   The Parcelable array to write. If null, don't write anything.
         * @param paramInt1       The flags to use when writing the Parcelable array.
         * @param paramBool       If true, write field header even if value is null.
         */
        fun <T : Parcelable> writeParcelableArray(paramParcel: Parcel, paramInt2: Int, paramArrayOfT: Array<T?>?, paramInt1: Int, paramBool: Boolean) {
            if (paramArrayOfT == null) {
                if (paramBool) {
                    paramParcel.writeInt(paramInt2 or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt2)
            val count = paramArrayOfT.size
            paramParcel.writeInt(count)
            var i = 0
            while (i < count) {
                val t = paramArrayOfT[i]
                if (t == null) {
                    // A zero marks a null element, so the reader sees the same count and element
                    // positions as the source.
                    paramParcel.writeInt(0)
                } else {
                    // The cast is needed because T is bounded by Parcelable while the item writer
                    // needs a concrete Parcelable.
                    writeParcelableItem(paramParcel, t as Parcelable, paramInt1)
                }
                i++
            }
            finishHeader(paramParcel, start)
        }

        /**
         * Writes a list of Parcelables to the SafeParcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt        The field identifier.
         * @param paramList       The list of Parcelables to write. If null, don't write anything.
         * @param paramBool       If true, write field header even if value is null.
         */
        fun <T> writeParcelableList(paramParcel: Parcel, paramInt: Int, paramList: List<T?>?, paramBool: Boolean) {
            if (paramList == null) {
                if (paramBool) {
                    paramParcel.writeInt(paramInt or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt)
            val count = paramList.size
            paramParcel.writeInt(count)
            var i = 0
            while (i < count) {
                val t = paramList[i]
                if (t == null) {
                    paramParcel.writeInt(0)
                } else {
                    // List elements are always written with flags 0, unlike the array writer,
                    // which takes flags from the caller.
                    writeParcelableItem(paramParcel, t as Parcelable, 0)
                }
                i++
            }
            finishHeader(paramParcel, start)
        }

        /**
         * Writes the header to the SafeParcel.
         *
         * @param paramParcel The parcel to write to.
         * @param paramInt    The field identifier.
         */
        fun writeHeaderStart(paramParcel: Parcel, paramInt: Int): Int {
            // The high 16 bits set to all ones mark a header whose length follows as a separate
            // int; the zero written next is a placeholder that finishHeader overwrites.
            paramParcel.writeInt(paramInt or -0x10000)
            paramParcel.writeInt(0)
            return paramParcel.dataPosition()
        }

        /**
         * Writes the end of the header to a SafeParcel.
         *
         * @param paramParcel The parcel to write to.
         * @param paramInt    The position of the header.
         */
        fun finishHeader(paramParcel: Parcel, paramInt: Int) {
            val i = paramParcel.dataPosition()
            // Steps back over the 4-byte placeholder written by writeHeaderStart and stores the
            // payload size in bytes, then restores the write position so later fields append after
            // the payload.
            paramParcel.setDataPosition(paramInt - 4)
            paramParcel.writeInt(i - paramInt)
            paramParcel.setDataPosition(i)
        }

        /**
         * Writes the Parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramT          The Parcelable to write.
         * @param paramInt        The flags to use when writing the Parcelable.
         */
        fun <T : Parcelable> writeParcelableItem(paramParcel: Parcel, paramT: T, paramInt: Int) {
            // Writes a 1 as a placeholder, then overwrites it with the byte size of the
            // Parcelable's payload. A zero in this slot marks a null element in the array and list
            // writers.
            val i = paramParcel.dataPosition()
            paramParcel.writeInt(1)
            val j = paramParcel.dataPosition()
            paramT.writeToParcel(paramParcel, paramInt)
            val k = paramParcel.dataPosition()
            paramParcel.setDataPosition(i)
            paramParcel.writeInt(k - j)
            paramParcel.setDataPosition(k)
        }

        /**
         * Appends a Bundle to the parcel.
         *
         * @param paramParcel     The parcel to write to.
         * @param paramInt        The field identifier.
         * @param paramBundle     The Bundle to write. If null, don't write anything.
         * @param paramAllowEmpty If true, write field header even if value is null.
         */
        fun writeBundle(paramParcel: Parcel, paramInt: Int, paramBundle: Bundle?, paramAllowEmpty: Boolean) {
            if (paramBundle == null) {
                if (paramAllowEmpty) {
                    paramParcel.writeInt(paramInt or 0)
                }
                return
            }
            val start = writeHeaderStart(paramParcel, paramInt)
            paramParcel.writeBundle(paramBundle)
            finishHeader(paramParcel, start)
        }

        /**
         * Gets the split name for a given apk.
         *
         * @return a possibly empty string representing the apk split.
         */

        fun getSplitName(apk: File): String {
            // Throws IllegalArgumentException for any file name not ending in ".apk".
            require(apk.name.endsWith(".apk")) { "Non-apk found in splits directory." }

            // Drops a trailing "_<digits>" and ".apk": "base-master_2.apk" becomes "base-master".
            val fileNameWithoutExt = apk.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")

            // Check if base split
            return if ("base-master" == fileNameWithoutExt || "base-main" == fileNameWithoutExt) {
                ""

            } else if (fileNameWithoutExt.startsWith("base-")) {
                // Every "base-" is replaced, not just the prefix: "base-xxhdpi" gives
                // "config.xxhdpi".
                fileNameWithoutExt.replace("base-", "config.")

            } else { // Remove master/main config but leave all other configs
                // "feature-master" gives "feature", and "feature-xxhdpi" gives
                // "feature.config.xxhdpi".
                fileNameWithoutExt.replace("-", ".config.")
                    .replace(".config.master", "")
                    .replace(".config.main", "")
            }
        }

        /** Returns the URL-safe, unpadded Base64 SHA256 digest over the contents of all files. */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun computeFilesHash(files: List<File>): String {
            // Throws NoSuchAlgorithmException if the provider does not recognise this algorithm
            // name.
            val digest = MessageDigest.getInstance("SHA256")
            val buffer = ByteArray(8192)
            for (file in files) {
                val stream: InputStream = FileInputStream(file)
                try {
                    var read: Int
                    do {
                        read = stream.read(buffer)
                        // A zero-length read is skipped; the loop ends only at end of stream (-1).
                        if (read > 0) {
                            digest.update(buffer, 0, read)
                        }
                    } while (read != -1)
                } catch (e: Throwable) {
                    // Errors on close are ignored so that the original error is rethrown.
                    try {
                        stream.close()
                    } catch (e1: Throwable) {
                    }
                    // The error from reading is rethrown, not one raised while closing.
                    throw e
                }
                stream.close()
            }
            // Flags 11 are NO_PADDING | NO_WRAP | URL_SAFE, giving one line with no '=' and no '+'
            // or '/'.
            return Base64.encodeToString(digest.digest(), 11)
        }

        /** Returns true when called on the main thread. */
        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }
        /**
         * Returns the entry of [mapping] at the first index where [from] holds [particular], or null.
         */
        fun lookupMapped(particular: String?, from: Array<String?>, mapping: Array<String?>): String? {
            // Indexes beyond the shorter array are never examined.
            val length = Math.min(from.size, mapping.size)

            for (i in 0 until length) {
                // A null key matches the first null entry in from.
                if (particular == null && from[i] == null || particular != null && particular == from[i]) {
                    return mapping[i]
                }
            }

            return null
        }

        /**
         * Returns the result of a successful task.
         *
         * @throws ExecutionException wrapping the task's exception otherwise
         */
        @Throws(ExecutionException::class)
        fun getTaskResult(task: Task<*>): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }

            // The exception is read under the same lock that the completion state uses.
            val failure: Exception? = synchronized(task.lock) { task.exception }

            // A null failure still throws, wrapping a null cause.
            throw ExecutionException(failure)
        }
        /**
         * Blocks until the given task is complete.
         */
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: Task<*>): Any? {
            // Fails fast with a message instead of failing later on the lock.
            Objects.requireNonNull(task, "Task must not be null")

            // Completion is read under the task's lock so the check does not race with the task
            // finishing.
            val complete: Boolean = synchronized(task.lock) { task.complete }

            if (complete) {
                return getTaskResult(task)
            } else {
                val latchHolder = AnalyticsComponent(5)
                val taskExecutors = TaskExecutors.immediate
                // Each listener is flushed right after it is added, so a task that finished
                // between the check and the add still releases the latch and await does not block
                // forever.
                task.callbacks.enqueue(SuccessLatchListener(taskExecutors, latchHolder))
                task.dispatchIfComplete()
                task.callbacks.enqueue(FailureLatchListener(taskExecutors, latchHolder))
                task.dispatchIfComplete()
                (latchHolder.value as CountDownLatch).await()

                // Once the latch is released the task is complete, so the result is read or its
                // failure is wrapped.
                return getTaskResult(task)
            }
        }
        fun addSuppressedException(t1: Throwable, t2: Throwable) {
            // Throwable.addSuppressed throws if an exception is added to itself, so the same
            // instance is skipped.
            if (t1 !== t2) {
                t1.addSuppressed(t2)
            }
        }
        /**
         * Returns the google_app_id string resource, looked up in the given package or, if that is
         * empty, in the package resolved from the context.
         */
        fun resolveGoogleAppId(context: Context, defaultId: String?, packageId: String?): String {
            Objects.requireNonNull(context, "null reference")
            val appIdentifier =
                if (!(packageId == null || packageId.isEmpty())) packageId else StringResources.resolvePackageName(context)
            val resources = context.resources
            return StringResources.lookup("google_app_id", resources, appIdentifier)
        }
        /** Returns the default locale's language if supported, "he" for "iw", otherwise "fr". */
        @JvmStatic fun getDeviceLanguage(): String {
            val lang = Locale.getDefault().language
            // ISO 639-1
            val validLangs = listOf("ar", "bg", "de", "el", "es", "fi", "fr", "he", "hr", "it", "ja", "nl", "nb", "pt", "pl", "ro", "ru", "sk", "sv", "zh", "cs", "da", "en")
            return if (lang in validLangs)
                lang
            else if (lang == "iw")
                "he"
            else
                "fr"

        }
        /**
         * returns the ISO 3166-1 Alpha-2 country code of this SIM's country.
         * Try to get country from SIM, network or system Locale, otherwise defaults to "fr"
         *  */
        fun detectCountryIso(context: Context, defaultCountryIsoCode: String = "fr"): String {
            var simCountry: String? = null
            var networkCountry: String? = null
            var localCountry: String? = null
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                Logger.instance.d("detectSIMCountry: ${tm.simCountryIso}")
                // A blank SIM country is treated as absent, so the network country is tried next.
                simCountry = if (tm.simCountryIso.isNotBlank()) tm.simCountryIso else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            simCountry?.let { return it }

            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                Logger.instance.d("detectNetworkCountry: ${tm.networkCountryIso}")
                networkCountry = if (tm.networkCountryIso.isNotBlank()) tm.networkCountryIso else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            networkCountry?.let { return it }

            try {
                // The locale country may be empty; an empty string is returned here rather than
                // the default.
                localCountry = Locale.getDefault().country.lowercase()
                Logger.instance.d("detectLocaleCountry: $localCountry")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            localCountry?.let { return it }

            return defaultCountryIsoCode
        }

        @JvmStatic fun mapLanguageCode(lang: String?): String {
            return when (lang) {
                "da" -> "dk"
                "sv" -> "se"
                "cs" -> "cz"
                "el" -> "gr"
                else -> lang ?: "fr"
            }
        }
        /**
         * Returns true if the portrait_only resource flag is not set.
         */
        fun isLandscape(context: Context): Boolean {
            return !isPortraitOnly(context)
        }
        /**
         * Returns the portrait_only resource flag.
         */
        @JvmStatic fun isPortraitOnly(context: Context): Boolean {
            return context.resources.getBoolean(R.bool.portrait_only)
        }
        /** Resolve a theming (int) attribute directly from the view's context */
        fun getStyleAttr(view: View, attribute: Int): Int {
            val context = view.context
            return ThemeUtils.resolveOrThrow(context, attribute, view.javaClass.canonicalName)
        }
        /**
         * Computes the relative luminance (XYZ Y) of an ARGB color.
         *
         * @param color ARGB color int (e.g. 0xFF202020).
         * @return true if the color is not 0 and its luminance is above 0.5.
         */
        fun isDarkColor(color: Int): Boolean {
            // Fully transparent black (0) is reported as not dark before any luminance math.
            if (color == Color.TRANSPARENT) {
                return false
            }
            // Reuse XYZ scratch to avoid allocations.
            val xyz = ColorUtils.tempArray.get()
                ?: DoubleArray(3).also { ColorUtils.tempArray.set(it) }
            // sRGB components already come as 0..255 ints.
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            // Inline sRGB -> XYZ (D65) to get Y for luminance.
            require(xyz.size == 3) { "outXyz must have a length of 3." }
            val rr = r / 255.0
            // sRGB linearization: 0.5 (about 128) maps to ((0.5+0.055)/1.055)^2.4, about 0.214.
            val rf = if (rr < 0.04045) rr / 12.92 else ((rr + 0.055) / 1.055).pow(2.4)
            val gg = g / 255.0
            val gf = if (gg < 0.04045) gg / 12.92 else ((gg + 0.055) / 1.055).pow(2.4)
            val bb = b / 255.0
            val bf = if (bb < 0.04045) bb / 12.92 else ((bb + 0.055) / 1.055).pow(2.4)
            xyz[0] = (rf * 0.4124 + gf * 0.3576 + bf * 0.1805) * 100
            xyz[1] = (rf * 0.2126 + gf * 0.7152 + bf * 0.0722) * 100
            xyz[2] = (rf * 0.0193 + gf * 0.1192 + bf * 0.9505) * 100
            val y = xyz[1] / 100.0 // 0..1
            // Only Y is used: white gives 1.0 and returns true, and mid grey 0x808080 gives about
            // 0.216 and returns false. The result is true for light colors despite the name.
            return y > 0.5
        }
        /**
         * Reformats an ISO date-time string (yyyy-MM-dd'T'HH:mm:ss) as dd/MM/yy.
         * @return the formatted date, or the input if it cannot be parsed
         */
        fun formatDate(date: String): String {
            // Parse source format
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            // Format for display
            val outputFormat = SimpleDateFormat("dd/MM/yy", Locale.FRANCE)
            return try {
                val parsed = inputFormat.parse(date)
                // SimpleDateFormat.parse throws ParseException on bad input instead of returning
                // null, so the empty-string fallback is not reached in that case.
                outputFormat.format(parsed ?: "")
            } catch (e: ParseException) {
                // Unparseable input is returned unchanged.
                date
            }
        }
        /**
         * Maps a key event's action to 2 for down, 1 for up and 0 otherwise.
         */
        fun getKeyActionType(event: KeyEvent): Int {
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }
        /**
         * Returns `true` if the shift key is pressed, `false` otherwise
         */
        fun isShiftKeyDown(event: KeyEvent): Boolean {
            return event.isShiftPressed
        }
        /**
         * Returns `true` if the ctrl key is pressed, `false` otherwise
         */
        fun isCtrlKeyDown(event: KeyEvent): Boolean {
            return event.isCtrlPressed
        }
        /** Returns the key value for the event's key code. */
        fun getKey(event: KeyEvent): Long {
            return Preferences.keyOf(event.keyCode)
        }
        /**
         * Returns the toolbar's TextView child whose text equals the title, or null.
         */
        fun findToolbarTitle(toolbar: Toolbar, title: CharSequence?): TextView? {
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, title)) {
                    return child
                }
            }
            return null
        }
        /**
         * Convenience fun for building strings with dots & brackets
         * @return a path starting with '$'
         */
        fun buildPath(
            dotsCount: Int,
            dotTypes: IntArray,
            dotFrom: Array<String?>,
            dotNext: IntArray): String {
            val buffer = StringBuilder()
            buffer.append("$")
            for (i in 0 until dotsCount) {
                when (dotTypes[i]) {
                    1, 2 -> {
                        buffer.append('[')
                        buffer.append(dotNext[i])
                        buffer.append(']')
                    }
                    3, 4, 5 -> {
                        buffer.append('.')
                        if (dotFrom[i] != null) buffer.append(dotFrom[i])
                    }
                }
            }
            return buffer.toString()
        }
        /**
         * Creates a formatter that formats a date/time using a predefined pattern.
         *
         * @param dateStyle predefined constant.
         * @param timeStyle predefined constant.
         */
        fun createDateTimeFormat(
            dateStyle: Int,
            timeStyle: Int): DateFormat {
            val pattern = StringBuilder()
            when (dateStyle) {
                DateFormat.FULL -> pattern.append("EEEE, MMMM d, yyyy")
                DateFormat.LONG -> pattern.append("MMMM d, yyyy")
                DateFormat.MEDIUM -> pattern.append("MMM d, yyyy")
                DateFormat.SHORT -> pattern.append("M/d/yy")
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            pattern.append(" ")

            when (timeStyle) {
                // FULL and LONG time styles share the same pattern, including the zone.
                DateFormat.FULL, DateFormat.LONG -> pattern.append("h:mm:ss a z")
                DateFormat.MEDIUM -> pattern.append("h:mm:ss a")
                DateFormat.SHORT -> pattern.append("h:mm a")
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }
            // Locale.US keeps month and day names and AM/PM in English regardless of the device
            // locale.
            return SimpleDateFormat(pattern.toString(), Locale.US)
        }
        /** Resolves a theme attribute's data, or returns the default value if it is not set. */
        @JvmStatic fun resolveThemeInt(context: Context, @AttrRes attributeResId: Int, defaultValue: Int): Int {
            val resolved = ThemeUtils.resolve(context, attributeResId)
            return resolved?.data ?: defaultValue
        } /** Factory method for creating cache strategies.  */
        fun createBehavior(type: Int): CacheStrategy {
            return when (type) {
                1 -> AlternateCacheStrategy()
                // Any type other than 1 gets the default strategy.
                0 -> DefaultCacheStrategy()
                else -> DefaultCacheStrategy()
            }
        }
        /**
         * Adjusts alpha of a color.
         *
         * @param color int color to adjust
         * @param alpha int alpha to apply (0-255)
         */
        fun withAlpha(color: Int, alpha: Int): Int {
            // Scales the existing alpha: an opaque color with alpha 128 gets alpha 255*128/255 =
            // 128. Integer division rounds down.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }
    }
}
