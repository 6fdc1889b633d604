/*
 * Three separate instances cover different roles. zza reads a value through ab_2.u, and a builds a
 * component from a container through AnalyticsConnectorRegistrar. The companion holds static
 * helpers for a spec's play time and for HTTP methods. Ticker has no fields, so the instances
 * share no state.
 */
package counter

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import eg.q_2
import g7.ab_2
import p7.r0_2
import p7.s0_2
import p7.t0_2
import r9.d_2
import r9.f_2
import s.k_2
import s.v0_2
import s.z0_2

class Ticker : r0_2<Any?>, f_2<Any?> {

    override fun zza(): Any? {
        val flag: s0_2<Long> = t0_2.c
        return ab_2.u.zza().zzb()
    }

    override fun a(container: d_2): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    companion object {
        @JvmField
        val INSTANCE = Ticker()

        @JvmField
        val ANALYTICS_CONNECTOR_FACTORY = Ticker()

        @JvmField
        val MEASUREMENT_FLAG_SUPPLIER = Ticker()

        @JvmStatic
        fun clampPlayTime(spec: v0_2, playTime: Long): Long {
            val durationSpec = spec as z0_2
            // Example: playTime 500 with c 100 passes 400, 0 and b to q_2.j. A spec that is not a
            // z0_2 throws ClassCastException.
            return q_2.j(playTime - durationSpec.c, 0L, durationSpec.b)
        }

        /**
         * Converts [playTimeMillis] to nanoseconds before delegating to the spec.
         */
        @JvmStatic
        fun valueFromMillis(spec: s.r0_2, playTimeMillis: Long, start: k_2, end: k_2, startVelocity: k_2): k_2 {
            // 3 ms becomes 3,000,000 ns.
            return (spec as z0_2).c(playTimeMillis * 1000000L, start, end, startVelocity)
        }

        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            // The check is case-sensitive: only the exact strings GET and HEAD return false, so
            // "get" returns true.
            return method != "GET" && method != "HEAD"
        }
    }
}
