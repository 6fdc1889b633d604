package analytics.tracking

import android.content.res.Resources
import android.os.Bundle
import bg.c0_2
import bg.e0_2
import bg.j0_2
import bg.l0_2
import bg.p0_2
import bg.q0_2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import dg.m_2
import dg.q_2
import g7.hb_2
import p7.r0_2
import p7.s0_2
import p7.t0_2
import viewmodel.SearchSummaryViewModel
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AnalyticsTracker : r0_2<Any> {

    /**
     * A null advert gives an empty Bundle rather than throwing.
     */
    fun buildAdvertBundle(advert: Advert?): Bundle {
        return Bundle().apply {
            advert?.let {
                putString("advert_id", it.id)
                putString("advert_publication_date", it.publicationDate)
                putString("advert_country", it.countryId)
                putString("advert_language", it.mainLanguage)
                putString("advert_listing", it.agencyAccount?.accountType)
                putString("advert_type", it.type)
            }
        }
    }

    fun buildSearchBundle(
        resources: Resources,
        searchConfigurationModel: SearchConfigurationModel,
        isMobile: Boolean,
        locations: List<Location>? = null,
        summaryViewModel: SearchSummaryViewModel? = null
    ): Bundle {
        // Numeric bounds go in as strings, so a null bound becomes the text "null".
        val searchBundle = Bundle()
        searchBundle.putString("budget_min", searchConfigurationModel.budgetMin.toString())
        searchBundle.putString("budget_max", searchConfigurationModel.budgetMax.toString())
        searchBundle.putString("surface_min", searchConfigurationModel.surfaceMin.toString())
        searchBundle.putString("surface_max", searchConfigurationModel.surfaceMax.toString())
        searchBundle.putString(
            "land_surface_min",
            searchConfigurationModel.landSurfaceMin.toString()
        )
        searchBundle.putString(
            "land_surface_max",
            searchConfigurationModel.landSurfaceMax.toString()
        )
        searchBundle.putString("room_min", searchConfigurationModel.roomMin.toString())
        searchBundle.putString("room_max", searchConfigurationModel.roomMax.toString())
        searchBundle.putString("bedroom_min", searchConfigurationModel.bedroomMin.toString())
        searchBundle.putString("bedroom_max", searchConfigurationModel.bedroomMax.toString())
        searchBundle.putString("sort_order", searchConfigurationModel.searchConfiguration?.sortOrder)
        searchBundle.putString(
            "advert_type",
            searchConfigurationModel.searchConfiguration?.advertType
        )

        val habitationTypes = searchConfigurationModel.habitationTypes
        val properties = mutableListOf<String>()
        if (habitationTypes != null) {
            if (habitationTypes.house) properties.add(resources.getString(R.string.maison))
            if (habitationTypes.appartement) properties.add(resources.getString(R.string.appartement))
            if (habitationTypes.land) properties.add(resources.getString(R.string.terrain))
            if (habitationTypes.business) properties.add(resources.getString(R.string.local_commercial))
            if (habitationTypes.parking) properties.add(resources.getString(R.string.parking))
            if (habitationTypes.building) properties.add(resources.getString(R.string.immeuble))
        }
        // An empty selection puts null rather than an empty string, so "property_type" is absent
        // in value instead of blank.
        searchBundle.putString("property_type", properties.takeIf { it.isNotEmpty() }?.joinToString(", "))

        // Mobile reads locations and criteria from the configuration model; otherwise they come
        // from the passed locations list and the summary view model, and either may be null.
        if (isMobile) {
            searchBundle.putString(
                "locations",
                joinLocationNames(searchConfigurationModel.searchConfiguration?.locations)
            )
            searchBundle.putString(
                "criteria",
                searchConfigurationModel.listCriteria.takeIf { it.isNotEmpty() }
                    ?.joinToString(", ")
            )
        } else {
            searchBundle.putString(
                "locations",
                joinLocationNames(locations?.toList())
            )
            searchBundle.putString(
                "criteria",
                summaryViewModel?.getCriteriaLabels(resources, searchConfigurationModel)?.joinToString(", ")
            )
        }

        return searchBundle
    }

    /**
     * Null labels become empty strings, and a null list gives "".
     */
    fun joinLocationNames(locations: List<Location>?): String {
        val names = mutableListOf<String>()
        locations?.forEach { location ->
            names.add(location.label.orEmpty())
        }
        return names.joinToString(", ")
    }

    fun trackEvent(
        backOfficeTrackerType: BackOfficeTrackerType,
        bundle: Bundle
    ) {
        // Double-checked lazy creation of the shared analytics instance under the lock; the second
        // null check stops two threads from both creating it.
        if (q9.a_2.a == null) {
            synchronized(q9.a_2.b) {
                if (q9.a_2.a == null) {
                    val firebaseApp = k9.c_2.b()
                    firebaseApp.a()
                    q9.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        val analytics = q9.a_2.a!!
        analytics.logEvent(backOfficeTrackerType.eventName, bundle)
        // Adjust tracking only runs in the "bratenex" flavor
        if ("greenacres" == "bratenex") {
            Adjust.trackEvent(
                AdjustEvent(
                    backOfficeTrackerType.trackingId
                )
            )
        }
    }

    fun trackAlertCreated(bundle: Bundle, alert: CreateAlert, isOnBoarding: Boolean, isMobile: Boolean) {
        bundle.putString("from_onboarding", if (isOnBoarding) "yes" else "no")
        bundle.putString("from_alerts", if (isMobile) "yes" else "no")
        // singleOrNull yields null when zero or several triggers have a periodicity other than 1,
        // and both cases are then reported as "1".
        val trigger = alert.triggers.singleOrNull { it.periodicity != 1 }

        bundle.putString(
            "alert_periodicity",
            (trigger?.periodicity ?: 1).toString()
        )

        bundle.putString(
            "alert_push",
            if (alert.triggers.any { it.medium == "push" }) "yes" else "no"
        )

        bundle.putString(
            "alert_mail",
            if (alert.triggers.any { it.medium == "mail" }) "yes" else "no"
        )

        if (q9.a_2.a == null) {
            synchronized(q9.a_2.b) {
                if (q9.a_2.a == null) {
                    val firebaseApp = k9.c_2.b()
                    firebaseApp.a()
                    q9.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a)
                }
            }
        }
        val analytics = q9.a_2.a!!
        analytics.logEvent("create_alert", bundle)
        // Adjust tracking only runs in the "bratenex" flavor
        if ("greenacres" == "bratenex") {
            Adjust.trackEvent(
                AdjustEvent(
                    "ADJUST_EVENT_TOKEN"
                )
            )
        }
    }

    override fun zza(): Any {
        val flag: s0_2<Long> = t0_2.c
        return hb_2.u.zza().zzc()
    }

    companion object {

        @JvmField
        val instance = AnalyticsTracker()

        @JvmField
        val supplierInstance = AnalyticsTracker()

        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        // Bits of mask select the default capacity (1) and the default overflow strategy (2)
        @JvmStatic
        fun createChannel(
            capacity: Int,
            onBufferOverflow: dg.g_2?,
            onUndeliveredElement: ((Any?) -> Unit)?,
            mask: Int
        ): dg.h_2<Any?> {
            val suspend = dg.g_2.SUSPEND
            var size = capacity
            // Bit 1 overrides the passed capacity with 0, and bit 2 forces the SUSPEND strategy;
            // when bit 2 is clear the overflow passed in is ignored and null is used.
            if ((mask and 1) != 0) {
                size = 0
            }
            val overflow: dg.g_2? = if ((mask and 2) != 0) suspend else null
            val channel: dg.a_2<Any?> = when (size) {
                -2 -> {
                    // Capacity -2 with SUSPEND uses the buffer size held in dg.h_2.a_2.b; any
                    // other strategy gets a buffer of 1.
                    val bufferSize = if (overflow == suspend) dg.h_2.a_2.b else 1
                    dg.e_2(bufferSize, overflow, null)
                }
                -1 -> {
                    // Capacity -1 accepts only SUSPEND and throws IllegalArgumentException for any
                    // other strategy.
                    if (overflow != suspend) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    dg.l_2(null)
                }
                0 -> if (overflow == suspend) q_2(null) else dg.e_2(1, overflow, null)
                Int.MAX_VALUE -> m_2(null)
                else -> if (size == 1 && overflow == dg.g_2.DROP_OLDEST) dg.l_2(null) else dg.e_2(size, overflow, null)
            }
            return channel
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
            if (transform != null) {
                appendable.append(transform(element))
            } else if (element == null || element is CharSequence) {
                appendable.append(element as CharSequence?)
            } else if (element is Char) {
                appendable.append(element)
            } else {
                appendable.append(element.toString())
            }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                // toIndex equal to size is allowed; only larger values throw.
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun delay(timeMillis: Long, continuation: Continuation<Unit>): Any? {
            // Zero or negative delays return at once without suspending.
            if (timeMillis <= 0L) {
                return Unit
            }
            val cancellable = bg.i_2<Unit>(eg.q_2.o(continuation), 1)
            cancellable.s()
            // Long.MAX_VALUE schedules nothing, so the continuation waits until it is resumed or
            // cancelled.
            if (timeMillis < Long.MAX_VALUE) {
                getDelay(cancellable.x).k0(timeMillis, cancellable)
            }
            val result = cancellable.r()
            // The suspend marker must be passed up unchanged; any other result means the delay
            // already finished.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun disposeOnCancellation(continuation: bg.h_2<*>, handle: p0_2) {
            continuation.B(q0_2(handle))
        }

        @JvmStatic
        fun getDelay(context: CoroutineContext): l0_2 {
            val element = context[ContinuationInterceptor]
            val delay = if (element is l0_2) element else null
            // Falls back to j0_2.b when the context's interceptor does not implement l0_2.
            return delay ?: j0_2.b
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): bg.i_2<T> {
            // Delegates other than gg.e_2 always get a new continuation in mode 1; the inner check
            // cannot pass on this path.
            if (delegate !is gg.e_2<*>) {
                val cancellable = bg.i_2(delegate, 1)
                if (delegate is gg.e_2<*>) {
                    cancellable.s()
                }
                return cancellable
            }
            var reusable: bg.i_2<T>? = (delegate as gg.e_2<T>).h()
            // A reused continuation is kept only when A() accepts it; otherwise a new one is made
            // in mode 2.
            if (reusable == null || !reusable.A()) {
                reusable = null
            }
            return reusable ?: bg.i_2(delegate, 2)
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            try {
                val handler = context[c0_2.a_2.t]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (handlerException: Throwable) {
                var reported = exception
                if (exception !== handlerException) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", handlerException)
                    a1.c_2.b(wrapped, exception)
                    reported = wrapped
                }
                e0_2.a(context, reported)
                return
            }
            e0_2.a(context, exception)
        }
    }
}
