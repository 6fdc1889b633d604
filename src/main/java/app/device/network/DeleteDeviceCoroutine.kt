package app.device.network

/**
 * The value passed as deviceId is sent as the push token path segment.
 */
class DeleteDeviceCoroutine(private val repository: DeviceRepository, private val deviceId: String)
{
    suspend operator fun invoke() = repository.api.deleteDevice(deviceId)

}
