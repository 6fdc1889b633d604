/*
 * Keeps a paged advert list: loaded adverts, current page and total count.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.torvavan.common.model.advert.Advert

class AdvertListState: ViewModel() {
    var adverts = mutableListOf<Advert>()
    var pageNumber = 0
    var totalAdverts = 0
}
