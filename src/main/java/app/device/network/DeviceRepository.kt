/*
 * Exposes the device API that the add, delete and list coroutines call through.
 */
package app.device.network

import network.BaseRepository

class DeviceRepository(val api: DeviceApi) : BaseRepository()
