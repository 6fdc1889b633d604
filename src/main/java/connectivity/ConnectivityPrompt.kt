package connectivity

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.torvavan.greenacres.R

/** Tells the visitor that the content can't load until the device is connected to a network. */
class ConnectivityPrompt(activity: Activity) {
    /**
     * Building the object shows the dialog at once; OK only dismisses it.
     */
    init {
        AlertDialog.Builder(activity)
            .setMessage(R.string.veuillez_vous_connecter_au_réseau_pour_afficher_le_contenu)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
