/*
 * Engine base that forwards every random call to a java.util.Random that subclasses supply through
 * the random property.
 */
package app.random

import java.util.Random

internal abstract class AbstractRandom : Engine() {
    override fun nextBoolean(): Boolean = random.nextBoolean()
    override fun nextInt(): Int = random.nextInt()
    override fun nextInt(bound: Int): Int = random.nextInt(bound)

    protected abstract val random: Random
}
