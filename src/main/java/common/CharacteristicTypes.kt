package common

/**
 * Characteristic type ids of an advert: the detail's feature list numbers them from 1 (1 surface,
 * 2 rooms, 3 bedrooms, ... 10 land surface), the API from 0, as the list's cards and the price per
 * m² read them (0 surface, 1 rooms, 9 land surface).
 */
object CharacteristicTypes {
    /**
     * Detail id to API id; for example, 10 (land surface) gives 9.
     */
    fun params(type: Int): Int = type - 1
}
