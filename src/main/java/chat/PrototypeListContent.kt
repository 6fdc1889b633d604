/*
 * Passes prototypes.size together with an item content built on the same list, so the count and
 * the indexed list agree.
 */
package chat

class PrototypeListContent(@JvmField val prototypes: List<Prototype>) : (x.y_2) -> Unit {

    override fun invoke(scope: x.y_2) {
        val prototypes = this.prototypes
        scope.e(
            prototypes.size,
            null,
            d.b_2.l(-985537599, true, PrototypeItemContent(prototypes)) as (x.i_2, Int, d0.g_2, Int) -> Unit
        )
    }
}
