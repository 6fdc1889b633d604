/*
 * Callback bodies for Firebase Crashlytics, an event store and a SignalR hub connection, each
 * casting the shared target to the one type it needs. The hub path is the longest: e parses a
 * received buffer under the connection's lock, then dispatches each message by its type's ordinal
 * to handlers, pending requests or the close path. run and then also branch on kind, so target and
 * kind must be set as a matching pair; a target of another type fails at the cast with
 * ClassCastException.
 */
package app.callbacks

// Left out of the build (README): the library internals that stood in CallbackDispatcher.kt
// (obfuscated SDK classes that can't be reached from outside their libraries), kept as they were.

import android.database.Cursor
import android.util.Log
import com.microsoft.signalr.HubException
import d6.x_2
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import nb.a0_2
import nb.d0_2
import nb.g0_2
import nb.j0_2
import nb.v_2
import w9.z_2
import b0.o_2
import ui.isFragmentVisible

internal abstract class CallbackDispatcherLibraryParts {

    // x_2.b_2
    override fun apply(value: Any?): Any? {
        // Each row gives an integer in column 0 and a string in column 1, and both go to the
        // target with MAX_RETRIES_REACHED; an empty cursor adds nothing, and the result is always
        // null.
        val eventStore = target as x_2
        val cursor = value as Cursor

        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val string = cursor.getString(1)
            eventStore.b(id, a6.c_2.a_2.MAX_RETRIES_REACHED, string)
        }
        return null
    }

    // pa.a_2.a_3
    override fun d(provider: pa.b_2<Any?>) {
        val deps = target as s9.a_2

        val logger = o_2.u
        logger.d("AnalyticsConnector now available.")

        val connector = provider.get() as o9.a_2

        val eventLogger = d4.d_2(connector, 6)
        val listener = s9.b_2()

        // Registration is tried under the "clx" origin first and, only if that yields null, under
        // "crash", where success logs the update warning. If both yield null the method returns
        // below, before the lock, so deps and listener keep their earlier values.
        var handle = connector.c("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.c("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. " + "For improved performance and compatibility with Crashlytics, " + "please update to the latest version.",
                    null
                )
            }
        }
        if (handle == null) {
            logger.g("Could not register Firebase Analytics listener; a listener is already registered.")
            return
        }
        logger.d("Registered Firebase Analytics listener.")

        val breadcrumbSource = b4.a_2(6)
        val blockingLogger = u9.c_2(eventLogger, 500, TimeUnit.MILLISECONDS)

        // Handlers already held in deps.d are added to the breadcrumb source first, then listener
        // and deps get the same source and logger inside one lock on deps, so code that locks deps
        // sees all four fields change together.
        synchronized(deps) {
            for (handler in deps.d) breadcrumbSource.b(handler)
            listener.b = breadcrumbSource
            listener.a = blockingLogger
            deps.c = breadcrumbSource
            deps.b = blockingLogger
        }
    }

    // d0_2
    override fun e(buffer: ByteBuffer) {
        val connection = target as nb.l_2
        // Parsing happens under this lock and dispatch only after finally releases it, so the
        // handlers below run without holding it; the early return also unlocks.
        connection.I.b.lock()
        val connectionState: nb.l_2.a_2
        val messages: List<nb.n_2>
        try {
            connectionState = connection.I.b()
            // Stores now plus connection.F, so with F at 30000 the stored value is 30 seconds past
            // this buffer's arrival.
            connectionState.d.set(System.currentTimeMillis() + connection.F)
            connectionState.h(buffer)
            if (!buffer.hasRemaining()) {
                return
            }
            messages = (connection.u as v_2).c(buffer, connectionState)
        } finally {
            connection.I.b.unlock()
        }
        for (message in messages) {
            connection.x.k("Received message of type {}.", message.a())
            // dispatch on the ordinal of the message type
            when (message.a().ordinal) {
                0 -> {
                    val invocation = message as nb.t_2
                    val handlerList = connection.t.e(invocation.c) as List<nb.s_2>?
                    if (handlerList != null) {
                        // Each handler is called even when an earlier one throws, because its
                        // exception is caught and logged.
                        for (handler in handlerList) {
                            try {
                                handler.b.a(invocation.d)
                            } catch (e: Exception) {
                                connection.x.j(
                                    "Invoking client side method '{}' failed:",
                                    invocation.c,
                                    e
                                )
                            }
                        }
                    } else {
                        connection.x.c("Failed to find handler for '{}' method.", invocation.c)
                    }
                }
                1 -> {
                    val streamItem = message as g0_2
                    // An item goes to the pending request with id streamItem.a; a null item is
                    // skipped and an unknown id is only logged.
                    val request = connectionState.d(streamItem.a)
                    if (request != null) {
                        val item = streamItem.b
                        if (item != null) {
                            request.b.g(item)
                        }
                    } else {
                        connection.x.c(
                            "Dropped unsolicited Completion message for invocation '{}'.",
                            streamItem.a
                        )
                    }
                }
                2 -> {
                    val completion = message as nb.c_2
                    // The request is removed under connectionState.i's lock, so a second
                    // completion with the same id finds nothing and is logged as unsolicited. With
                    // completion.c null, a non-null result goes to g before e is called; otherwise
                    // completion.c becomes a HubException.
                    connectionState.i.lock()
                    val request: nb.u_2?
                    try {
                        request = connectionState.c.remove(completion.a)
                    } finally {
                        connectionState.i.unlock()
                    }
                    if (request == null) {
                        connection.x.c(
                            "Dropped unsolicited Completion message for invocation '{}'.",
                            completion.a
                        )
                    } else if (completion.c == null) {
                        val result = completion.b
                        if (result != null) {
                            request.b.g(result)
                        }
                        request.b.e()
                    } else {
                        request.b.d(HubException(completion.c))
                    }
                }
                3, 4 -> {
                    connection.x.a("This client does not support {} messages.", message.a())
                    // Throwing here stops the loop, so messages later in the same buffer are not
                    // dispatched.
                    throw UnsupportedOperationException(String.format("The message type %s is not supported yet.", message.a()))
                }
                6 -> {
                    connection.x.g("Close message received from server.")
                    connection.q((message as nb.b_2).a)
                }
                7 -> {
                    val failure = message as nb.r_2
                    connection.x.error(
                        "Failed to bind arguments received in invocation '{}' of '{}'.",
                        failure.a,
                        failure.b,
                        failure.c
                    )
                }
            }
        }
    }

    // re.a_2
    override fun run() {
        when (kind) {
            6 -> {
                val subject = target as ef.b_2
                // Kind 6 calls e on the target; every other kind treats the target as the
                // WebSocket transport and only logs.
                subject.e()
            }
            else -> {
                val transport = target as j0_2
                transport.g.b("WebSocket transport connected to: {}.", transport.d)
            }
        }
    }

    // re.b_2
    override fun f(value: Any?) {
        val connection = target as a0_2
        connection.stop().g().h()
    }

    // t7.c_2
    override fun then(task: t7.j_2<Any?>): Any? {
        when (kind) {
            3 -> {
                val didReportSucceed: Boolean
                // On the enqueued branch the report file is deleted, and a failed delete is only
                // logged; the result stays true, so true means enqueued, not deleted.
                if (task.p()) {
                    val report = task.l() as z_2
                    val logger = o_2.u
                    logger.d("Crashlytics report successfully enqueued to DataTransport: ${report.c()}")
                    val file = report.b()
                    val deleted = file.delete()
                    if (deleted) {
                        logger.d("Deleted report file: ${file.path}")
                    } else {
                        logger.g("Crashlytics could not delete report file: ${file.path}")
                    }
                    didReportSucceed = true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.k())
                    didReportSucceed = false
                }
                return didReportSucceed
            }
            else -> {
                // Other kinds ignore the task and count the target latch down once, so a waiter on
                // a latch of count 1 is released whatever the outcome.
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
    }


    // e6.a_2.a_3
    override fun g(): Any? {
        val eventStore = target as d6.d_2

        return eventStore.i()
    }
}
