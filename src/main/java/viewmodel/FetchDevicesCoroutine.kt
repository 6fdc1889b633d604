/*
 * A suspend function object that loads the device list through a DeviceViewModel's repository and
 * posts the result to that model's devicesResult, so it can be passed straight to launch.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import app.device.network.GetDevicesCoroutine

class FetchDevicesCoroutine(private val viewModel: DeviceViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.devicesResult.postValue(
            viewModel.repository.execute(GetDevicesCoroutine(viewModel.repository))
        )
    }


    override suspend fun invoke(scope: CoroutineScope) = run()
}
