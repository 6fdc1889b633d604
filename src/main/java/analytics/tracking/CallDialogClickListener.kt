package analytics.tracking

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** "Call" button of the agency dialogs: opens the dialer on [phoneNumber]. */
class CallDialogClickListener(val phoneNumber: String?, val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }
}
