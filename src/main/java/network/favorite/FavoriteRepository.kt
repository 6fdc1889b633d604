/*
 * Holds the FavoriteApi that the favorites coroutine classes call through apiService.
 */
package network.favorite

import network.BaseRepository

class FavoriteRepository(
    api: FavoriteApi
) : BaseRepository() {
    val apiService: FavoriteApi = api
}
