package viewmodel

import app.device.network.GetDevicesCoroutine

class FetchDevicesCoroutine(private val viewModel: DeviceViewModel) {

    /**
     * Posts only the final result; no Loading state is posted first.
     */
    suspend fun run() {
        viewModel.devicesResult.postValue(
            viewModel.repository.execute(GetDevicesCoroutine(viewModel.repository))
        )
    }

}
