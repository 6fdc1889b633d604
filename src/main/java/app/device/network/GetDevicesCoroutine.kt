/*
 * Wraps fetching the visitor's registered devices as a suspend function that returns the API
 * response unchanged.
 */
package app.device.network

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.device.Device

class GetDevicesCoroutine(private val repository: DeviceRepository, unused: Any? = null) : suspend () -> retrofit2.Response<ApiModel<List<Device>>> {
    override suspend fun invoke() = repository.api.getDevices()
}
