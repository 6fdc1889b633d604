package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torvavan.common.model.search.SearchConfigurationModel

/**
 * Derives the search title and summary from the shared SearchConfigurationModel.instance LiveData.
 */
class SearchStateViewModel : ViewModel() {
    /**
     * Recomputed on every emission of the shared instance, and only while this LiveData has an
     * active observer.
     */
    val searchSummary: LiveData<String> = Transformations.map(
        SearchConfigurationModel.instance,
        SearchConfigurationModel::setSearchSummary
    )

    val searchTitle: LiveData<String> = Transformations.map(
        SearchConfigurationModel.instance,
        SearchConfigurationModel::setSearchTitle
    )
}
