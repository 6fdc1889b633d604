/*
 * Implements r0_2 with a zza that returns hb_2.u.zza().zzc(), and gathers static helpers in its
 * companion. cancellationException builds a CancellationException that carries a cause.
 * createChannel turns a capacity, an overflow strategy and a mask into one of dg.e_2, dg.l_2, q_2
 * or m_2. The remaining helpers work only on their inputs: appendElement writes any element to an
 * Appendable, checkToIndex bounds an index, delay uses getDelay to find the l0_2 in a context's
 * interceptor, getOrCreateCancellableContinuation reuses or builds a bg.i_2, and
 * handleCoroutineException routes a failure to the context's handler or to e0_2.a.
 * supplierInstance is the only shared value.
 */
package analytics.tracking

// Left out of the build (README): the members that stood in AnalyticsTracker but are decompiled
// internals of kotlinx.coroutines, the Kotlin standard library and a Play services measurement
// flag, written against obfuscated classes that can't be reached from outside those libraries.
// Kept as they were; AnalyticsTracker keeps its own tracking members.

import bg.c0_2
import bg.e0_2
import bg.j0_2
import bg.l0_2
import bg.p0_2
import bg.q0_2
import dg.m_2
import dg.q_2
import g7.hb_2
import p7.r0_2
import p7.s0_2
import p7.t0_2
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AnalyticsTrackerLibraryParts : r0_2<Any> {

    override fun zza(): Any {
        val flag: s0_2<Long> = t0_2.c
        return hb_2.u.zza().zzc()
    }

    companion object {

        /**
         * One AnalyticsTracker, built when the companion is first loaded and shared by every
         * reader.
         */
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
            // when bit 2 is clear the overflow passed in is used.
            if ((mask and 1) != 0) {
                size = 0
            }
            val overflow: dg.g_2? = if ((mask and 2) != 0) suspend else onBufferOverflow
            // Capacities -2, -1, 0 and Int.MAX_VALUE pick fixed constructors, and every other
            // value is a buffer size. Example: capacity 1 with DROP_OLDEST and mask 0 gives
            // dg.l_2, while capacity 5 with the same gives dg.e_2(5, DROP_OLDEST). Any capacity
            // with mask 3 becomes 0 with SUSPEND and gives q_2.
            val channel: dg.a_2<Any?> = when (size) {
                -2 -> {
                    // Capacity -2 with SUSPEND uses the buffer size held in dg.h_2.a_2.b; any
                    // other strategy gets a buffer of 1.
                    val bufferSize = if (overflow == suspend) dg.h_2.a_2.b else 1
                    dg.e_2(bufferSize, overflow, onUndeliveredElement)
                }
                -1 -> {
                    // Capacity -1 accepts only SUSPEND and throws IllegalArgumentException for any
                    // other strategy.
                    if (overflow != suspend) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    dg.l_2(onUndeliveredElement)
                }
                // At 0, SUSPEND gives q_2; any other strategy gets dg.e_2 with a buffer of one.
                0 -> if (overflow == suspend) q_2(onUndeliveredElement) else dg.e_2(1, overflow, onUndeliveredElement)
                // Int.MAX_VALUE gives m_2 whatever the strategy.
                Int.MAX_VALUE -> m_2(onUndeliveredElement)
                else -> if (size == 1 && overflow == dg.g_2.DROP_OLDEST) dg.l_2(onUndeliveredElement) else dg.e_2(size, overflow, onUndeliveredElement)
            }
            return channel
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform takes priority over the element's type. A null element goes to the
            // CharSequence overload, which Appendable writes as the text null; a Char uses its own
            // overload, and anything else is written through toString().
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

        /**
         * Only the upper bound is checked: toIndex 5 with size 5 passes, 6 throws, and a negative
         * toIndex passes too.
         */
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
            // The continuation is wrapped in a bg.i_2 in mode 1 before any scheduling.
            val cancellable = bg.i_2<Unit>(eg.q_2.o(continuation), 1)
            cancellable.s()
            // Long.MAX_VALUE schedules nothing, so the continuation waits until it is resumed or
            // cancelled.
            if (timeMillis < Long.MAX_VALUE) {
                // The l0_2 comes from getDelay on the context held in cancellable.x, and k0
                // receives the time and the wrapped continuation.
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
            // Only the element under the ContinuationInterceptor key is tried, so an l0_2
            // elsewhere in the context is not used.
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
            // h() on the delegate supplies the candidate for reuse.
            var reusable: bg.i_2<T>? = (delegate as gg.e_2<T>).h()
            // A reused continuation is kept only when A() accepts it; otherwise a new one is made
            // in mode 2.
            if (reusable == null || !reusable.A()) {
                reusable = null
            }
            return reusable ?: bg.i_2(delegate, 2)
        }

        /**
         * A handler under c0_2.a_2.t that returns normally is the only one to get the exception;
         * with no handler, the exception goes to e0_2.a. If the handler throws, e0_2.a gets a
         * RuntimeException wrapping the handler's exception, which is passed with the original to
         * a1.c_2.b. If the handler threw the same object it was given, that object is reported as
         * it is.
         */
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
