/*
 * Supplies AbstractRandom with a Random read from its holder on every access.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomImpl : AbstractRandom() {
    override val random: Random
        get() = implStorage.get()

    private val implStorage = ThreadLocalRandomHolder()
}
