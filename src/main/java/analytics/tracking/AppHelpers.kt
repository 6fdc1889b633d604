/*
 * Stateless helpers for bundles, permissions, view lookup, search comparison and fragment results.
 * pairsToBundle turns key/value pairs into a Bundle by runtime type, and getUtmBundle fills a
 * Bundle from UTM data stored in AppPrefs. checkAppOpPermission joins a runtime permission check
 * with an app-op check and returns an integer code. findViewModelStoreOwner climbs the view tree,
 * and the fragment helpers send and receive results through the parent FragmentManager. No state
 * is held between calls, so the methods can be called in any order.
 */
package analytics.tracking

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.Process
import android.os.RemoteException
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelStoreOwner
import app.util.AppPrefs
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import compat.AppOpsCompat
import java.io.Serializable
import logging.Logger

object AppHelpers {
    /**
     * Each value goes to the first matching branch, so branch order decides the stored type: a
     * String is a CharSequence and Serializable, but lands in putCharSequence because that branch
     * comes first. A null value is stored as a null String. Any type with no branch throws
     * IllegalArgumentException, leaving the pairs before it in a Bundle that is never returned.
     */
    fun pairsToBundle(vararg pairs: Pair<String, Any?>): Bundle {
        val bundle = Bundle(pairs.size)
        pairs.forEach {
            val (key, value) = it
            when (value) {
                null -> bundle.putString(key, null) // Any nullable type
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)

                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)

                is Array<*> -> {
                    // The array's declared element class is used, not its contents: arrayOf("a")
                    // is a String[] and goes to putStringArray, while arrayOf<Any>("a") is an
                    // Object[], matches no branch and throws. componentType is never null for an
                    // array class, so the !! below cannot fail here.
                    val valueType = value.javaClass.componentType
                    when {
                        // Parcelable is tested first, so a Parcelable element class gets a
                        // Parcelable array even if it is also Serializable.
                        Parcelable::class.java.isAssignableFrom(valueType!!) -> {
                            @Suppress("UNCHECKED_CAST")
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        }

                        // String must be tested before CharSequence, or String arrays would be
                        // stored as CharSequence arrays and read back under the other type.
                        String::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            bundle.putStringArray(key, value as Array<String?>)
                        }

                        CharSequence::class.java.isAssignableFrom(valueType) -> {
                            @Suppress("UNCHECKED_CAST")
                            bundle.putCharSequenceArray(key, value as Array<CharSequence?>)
                        }

                        // Covers arrays such as Array<Int> (Integer[]), which are stored whole as
                        // one Serializable value.
                        Serializable::class.java.isAssignableFrom(valueType) -> {
                            bundle.putSerializable(key, value)
                        }

                        else -> {
                            val valueTypeName = valueType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueTypeName for key \"$key\"",
                            )
                        }
                    }
                }

                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)

                is Size -> bundle.putSize(key, value)
                is SizeF -> bundle.putSizeF(key, value)

                else -> {
                    // Reached for types with no Bundle put method, such as a plain object that
                    // implements none of the checked interfaces.
                    val valueTypeName = value.javaClass.canonicalName
                    throw java.lang.IllegalArgumentException(
                        "Illegal value type $valueTypeName for key \"$key\"",
                    )
                }
            }
        }

        return bundle
    }

    // Opens the messaging app with the number filled in
    fun sendSms(context: Context, phoneNumber: String?) {
        // A null number gives the bare "smsto:" URI, so the app opens with no recipient.
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${phoneNumber ?: ""}")))
    }

    fun checkArgument(condition: Boolean, errorMessage: String) {
        // Throws only when the condition is false; the message is passed through as is.
        if (!condition) throw IllegalArgumentException(errorMessage)
    }

    /**
     * Returns 0 (PERMISSION_GRANTED) when both checks pass, -1 when the permission itself is
     * denied or no package can be found for the uid, and -2 when the permission is held but its
     * app op is not MODE_ALLOWED.
     */
    fun checkAppOpPermission(context: Context, permission: String): Int {
        val myPid = Process.myPid()
        val myUid = Process.myUid()
        var myPackage: String? = context.packageName
        var permCheck = context.checkPermission(permission, myPid, myUid)

        if (permCheck == PackageManager.PERMISSION_DENIED) return -1

        // Permissions with no app op need only the runtime check, so they are granted here.
        val op = AppOpsManager.permissionToOp(permission)
            ?: return PackageManager.PERMISSION_GRANTED

        // Falls back to the first package that shares this uid, when the context reports no
        // package name.
        if (myPackage == null) {
            val packages = context.packageManager.getPackagesForUid(myUid)
            if (packages == null || packages.isEmpty()) return -1
            myPackage = packages[0]
        }

        // The uid test compares Process.myUid() with itself, so on API 29+ the branch depends only
        // on whether context.packageName was non-null.
        val mode: Int =
            if (android.os.Build.VERSION.SDK_INT >= 29 && Process.myUid() == myUid && context.packageName == myPackage) {
                val appOpsManager = AppOpsCompat.getAppOpsManager(context)
                var mode: Int =
                    AppOpsCompat.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), myPackage)

                // The calling uid is checked first; only when it is allowed is the op checked
                // again for this uid under the context's op package name, so both must be allowed.
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = AppOpsCompat.checkOpNoThrow(
                        appOpsManager,
                        op,
                        myUid,
                        AppOpsCompat.getOpPackageName(context),
                    )
                }
                mode
            } else {
                val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                // On older APIs, or when the package came from the fallback, the op is noted as a
                // proxy op and its mode is used.
                appOpsManager!!.noteProxyOpNoThrow(op, myPackage)
            }

        // -2 means the permission is granted but denied by the app op
        permCheck =
            if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED else -2

        return permCheck
    }

    /**
     * Checks the view's own tag first, then each ancestor, stopping at the first owner found. The
     * climb ends at a parent that is not a View, such as the root's parent, and then returns null.
     * A tag with this id that holds something other than a ViewModelStoreOwner makes the cast
     * throw.
     */
    fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
        var viewToCheck = view.getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?

        if (viewToCheck != null) {
            return viewToCheck
        }

        var currentUpperParent: ViewParent? = view.parent

        while (viewToCheck == null && currentUpperParent is View) {
            viewToCheck =
                (currentUpperParent as View).getTag(R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
            currentUpperParent = currentUpperParent.parent
        }

        return viewToCheck
    }

    fun getUtmBundle(): Bundle {
        val bundle = Bundle()

        // A missing preference leaves the Bundle empty.
        AppPrefs.PrefKey.PREFS_UTM_INFOS.getString()?.apply {
            // Splits a query string such as "utm_source=mail&utm_medium=cpc" into
            // ("utm_source","mail") and ("utm_medium","cpc"). Nothing is URL-decoded; "k=a=b"
            // yields ("k","b"), and an entry with no "=" pairs the text with itself.
            val utmPairs = this.split("&").map {
                Pair(it.split("=").first(), it.split("=").last())
            }

            utmPairs.forEach { pair ->
                Logger.logger.d("pair $pair")
                // Only the five utm_ keys are kept, stored without their prefix; any other key is
                // skipped.
                when (pair.first) {
                    "utm_campaign" -> bundle.putString("campaign", pair.second)
                    "utm_content" -> bundle.putString("content", pair.second)
                    "utm_term" -> bundle.putString("term", pair.second)
                    "utm_medium" -> bundle.putString("medium", pair.second)
                    "utm_source" -> bundle.putString("source", pair.second)
                }
            }
        }
        return bundle
    }

    /**
     * Compares field by field through safe calls, so two nulls are equal, and a null config equals
     * one whose compared fields are all null. Fields not listed here do not affect the result.
     */
    fun searchConfigsEqual(
        lastSearchConfig: SearchConfigurationModel?,
        currentSearchConfig: SearchConfigurationModel?,
    ) =
        lastSearchConfig?.searchConfiguration?.locationMode == currentSearchConfig?.searchConfiguration?.locationMode && lastSearchConfig?.searchConfiguration?.advertType == currentSearchConfig?.searchConfiguration?.advertType && lastSearchConfig?.searchConfiguration?.locations == currentSearchConfig?.searchConfiguration?.locations && lastSearchConfig?.searchConfiguration?.locationsIds == currentSearchConfig?.searchConfiguration?.locationsIds && lastSearchConfig?.habitationTypes == currentSearchConfig?.habitationTypes && lastSearchConfig?.budgetMin == currentSearchConfig?.budgetMin && lastSearchConfig?.budgetMax == currentSearchConfig?.budgetMax && lastSearchConfig?.surfaceMin == currentSearchConfig?.surfaceMin && lastSearchConfig?.surfaceMax == currentSearchConfig?.surfaceMax && lastSearchConfig?.landSurfaceMax == currentSearchConfig?.landSurfaceMax && lastSearchConfig?.landSurfaceMin == currentSearchConfig?.landSurfaceMin && lastSearchConfig?.roomMin == currentSearchConfig?.roomMin && lastSearchConfig?.roomMax == currentSearchConfig?.roomMax && lastSearchConfig?.bedroomMin == currentSearchConfig?.bedroomMin && lastSearchConfig?.bedroomMax == currentSearchConfig?.bedroomMax && lastSearchConfig?.listCriteria == currentSearchConfig?.listCriteria

    /**
     * Delivered to a listener set with the same requestKey on the same parentFragmentManager, such
     * as one set through setFragmentResultListener below.
     */
    fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }

    fun setFragmentResultListener(
        fragment: Fragment,
        requestKey: String,
        listener: (String, Bundle) -> Unit,
    ) {
        // The fragment is the lifecycle owner, so results arrive only while it is at least
        // STARTED, and the listener is removed when it is destroyed. Setting a new listener for
        // the same key replaces the old one.
        fragment.parentFragmentManager.setFragmentResultListener(
            requestKey,
            fragment,
            FragmentResultListener { key, bundle -> listener(key, bundle) },
        )
    }

    /**
     * Codes 0 to 3 map to names; any other code, negative ones included, yields "Invalid".
     */
    fun describeUnit(unit: Int): String {
        return if (unit == 0) "None"
        else if (unit == 1) "Characters"
        else if (unit == 2) "Words"
        else if (unit == 3) "Sentences"
        else "Invalid"
    }

    fun getTypedValue(bundle: Bundle, key: String, clazz: Class<*>, defaultValue: Any?): Any? {
        // A missing key and a key holding null both return defaultValue, which is not
        // type-checked.
        val payload = bundle[key] ?: return defaultValue

        // The stored object must be an instance of clazz or a subtype: a stored Int read with
        // String::class.java throws, and the message names the key and both class names.
        if (!clazz.isAssignableFrom(payload.javaClass)) {
            throw IllegalStateException(
                String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key,
                    clazz.canonicalName,
                    payload.javaClass.canonicalName,
                ),
            )
        }

        return payload
    }

    fun intsEqual(a: Int, b: Int): Boolean {
        return a == b
    }

    /**
     * A null part becomes the text "null": joinPair("a", null) gives "a:null".
     */
    fun joinPair(x: String, y: String?): String = "$x:$y"

    fun joinTriple(x: String, y: String?, z: String?): String = "$x:$y:$z"

    /**
     * Only Double and Long keep their numeric type under "value"; every other value, Int and Float
     * included, is stored as its string, so 5 becomes "5".
     */
    fun putValue(bundle: Bundle, value: Any) {
        when (value) {
            is Double -> bundle.putDouble("value", value.toDouble())
            is Long -> bundle.putLong("value", value.toLong())
            else -> bundle.putString("value", value.toString())
        }
    }

}
