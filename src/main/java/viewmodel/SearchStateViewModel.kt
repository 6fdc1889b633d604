package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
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
    // The labels of the searched locations, joined
    val searchSummary: LiveData<String?> = SearchConfigurationModel.instance.map { model ->
        model.searchConfiguration?.locations?.joinToString(", ", transform = LocationLabelExtractor())
    }

    // The sort order of the search
    val searchTitle: LiveData<String?> = SearchConfigurationModel.instance.map { model ->
        model.searchConfiguration?.sortOrder
    }
}
