/*
 * Wraps one device deletion as a suspend function, sending the id as the push-token path segment.
 */
package app.device.network

class DeleteDeviceCoroutine(private val repository: DeviceRepository, private val deviceId: String, unused: Any? = null) : suspend () -> retrofit2.Response<Void>
{
    override suspend fun invoke() = repository.api.deleteDevice(deviceId)

}
