package common

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Ends the host activity with RESULT_OK and [data]. */
fun Fragment.finishActivityWithResult(data: Intent?) {
    // The result is set before finish so that it reaches the caller.
    requireActivity().setResult(Activity.RESULT_OK, data)
    requireActivity().finish()
}
