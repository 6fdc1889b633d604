/*
 * Extends the location view model with a coroutine that loads the active countries into
 * countriesResult.
 */
package viewmodel

import app.utils.AppUtils
import com.torvavan.common.model.search.SearchConfigurationModel
import kotlinx.coroutines.launch
import network.location.ActiveCountriesContinuation

fun LocationViewModel.fetchActiveCountries() {
    viewModelScope.launch {
        // The culture id comes from the shared search configuration; if none is set, the device
        // language is used instead.
        countriesResult.value = repository.execute(
            ActiveCountriesContinuation(
                repository,
                SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId
                    ?: AppUtils.getDeviceLanguage(),
                null
            )
        )
    }
}
