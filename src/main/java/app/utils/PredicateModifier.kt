/*
 * A three-argument function object that creates a new ElementFilter around the stored predicate,
 * between composer calls f and E. It ignores the Modifier and Int arguments.
 */
package app.utils

import d0.Composer
import kotlin.jvm.internal.Lambda
import o0.Modifier

class PredicateModifier(private val predicate: (BudgetFieldBinder) -> Boolean) :
    Lambda<ElementFilter>(3), (Modifier, Composer, Int) -> ElementFilter {
    override fun invoke(composed: Modifier, composer: Composer, int: Int): ElementFilter {
        composer.f(852055484)
        val elementFilter = ElementFilter(predicate, null)
        composer.E()
        return elementFilter
    }
}
