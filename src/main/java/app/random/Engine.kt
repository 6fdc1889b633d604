/*
 * Defines the random-number operations the app uses as an abstract engine. The nested Default
 * forwards each call to Kotlin's shared Random.Default, and DEFAULT holds one ready instance of
 * it; other subclasses supply their own source.
 */
package app.random

import java.io.Serializable
import kotlin.random.Random

abstract class Engine {

    class Default : Engine(), Serializable {
        override fun nextBoolean(): Boolean = IMPLEMENTATION.nextBoolean()
        override fun nextInt(): Int = IMPLEMENTATION.nextInt()
        override fun nextInt(bound: Int): Int = IMPLEMENTATION.nextInt(bound)
    }

    companion object {
        val DEFAULT = Default()
        val IMPLEMENTATION = Random.Default
    }

    abstract fun nextBoolean(): Boolean
    abstract fun nextInt(): Int
    abstract fun nextInt(bound: Int): Int
}
