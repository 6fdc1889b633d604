/*
 * Groups three observable flags for loading, refreshing and error state that views can watch.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoadingStates: ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val hasError = MutableLiveData<Boolean>()
}
