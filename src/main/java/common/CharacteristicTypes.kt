package common

/**
 * Characteristic type ids of an advert, as the API numbers them (1 surface, 2 rooms, 3 bedrooms,
 * ... 36 number of floors, 45 floor).
 */
object CharacteristicTypes {
    fun params(type: Int): Int = type
}
