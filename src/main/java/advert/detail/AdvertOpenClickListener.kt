/*
 * Opens an AdvertErrorFragment on click, passing the advert type, id and source URL as string
 * arguments and showing it through the host's MainActivity.
 */
package advert.detail

import android.os.Bundle
import android.view.View
import app.advert.error.AdvertErrorFragment
import com.bratenex.view.index.MainActivity

class AdvertOpenClickListener(
    val host: AdvertOverviewFragment?,
    val advertType: String?,
    val advertId: String?,
    val sourceUrl: String?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val advertErrorFragment = AdvertErrorFragment()
        // A null field is stored as a null string under its key; the click throws if host is null
        // or its context is not a MainActivity.
        advertErrorFragment.arguments = (Bundle()).apply {
            putString("advertType", advertType)
            putString("advertId", advertId)
            putString("sourceUrl", sourceUrl)
        }
        (host!!.context as MainActivity).showFragment(advertErrorFragment, true)
    }
}
