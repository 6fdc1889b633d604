/*
 * Keeps a mutable list of adverts in a ViewModel, so it outlives configuration changes.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.torvavan.common.model.advert.Advert
import java.util.ArrayList

class AdvertListViewModel2 : ViewModel() {
    var adverts: MutableList<Advert> = ArrayList()
}
