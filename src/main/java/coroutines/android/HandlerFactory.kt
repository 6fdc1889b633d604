package coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // Dispatcher bound to the main looper, or null when it cannot be created
    val mainDispatcher: HandlerDispatcher? =
        runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // API 28+ offers a factory for async handlers; older releases are reached through the constructor
            if (Build.VERSION.SDK_INT >= 28) {
                // Called through reflection, so a missing method throws here rather than falling
                // back.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // If the hidden three-argument constructor is absent, the code falls through to a
            // plain synchronous Handler.
            try {
                return Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                    .newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return Handler(looper)
    }
}
