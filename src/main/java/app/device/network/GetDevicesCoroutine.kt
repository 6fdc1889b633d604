package app.device.network

/**
 * Returns the raw Response, so callers check success and body themselves.
 */
class GetDevicesCoroutine(private val repository: DeviceRepository) {
    suspend operator fun invoke() = repository.api.getDevices()
}
