/*
 * Wraps one device registration as a suspend function that posts the given device through the
 * repository's API.
 */
package app.device.network

import com.torvavan.common.model.device.Device

class AddDeviceCoroutine(private val repository: DeviceRepository, private val device: Device, unused: Any? = null) : suspend () -> retrofit2.Response<Void>{
    override suspend fun invoke() = repository.api.addDevice(device)
}
