package messages

import android.widget.Toast
import helpers.AppContextHolder

/** Shows [message] in a short toast over the application context. */
fun show(message: String) {
    // This must run on a thread with a Looper, normally the main thread.
    Toast.makeText(AppContextHolder.context, message, Toast.LENGTH_SHORT).show()
}
