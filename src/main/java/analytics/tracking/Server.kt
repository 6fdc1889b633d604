package analytics.tracking

import androidx.lifecycle.MutableLiveData
import com.torvavan.common.model.search.SearchConfigurationModel
import logging.Logger

/** The backend that searches go to; the app has one. */
enum class Server { DEFAULT }

/** Seeds the search configuration at start: the one restored from preferences, else an empty one. */
fun MutableLiveData<SearchConfigurationModel>.init(server: Server) {
    // Only a missing configuration is replaced, so one already restored from preferences is kept
    // as it is.
    if (value?.searchConfiguration == null) value = SearchConfigurationModel()
    Logger.logger.debug("search configuration ready for the ${server.name} server")
}
