/*
 * Reruns PrototypeList with the stored arguments and ignores the changed value it is passed. It
 * ORs 1 into the stored one, so 6 becomes 7.
 */
package chat

import ui.PrototypeList

class PrototypeListSection(@JvmField val prototypes: List<Prototype>,
     @JvmField val modifier: o0.g_2?,
     @JvmField val changed: Int,
     @JvmField val defaults: Int) : (d0.g_2, Int) -> Unit {

    override fun invoke(composer: d0.g_2, ignoredChanged: Int) {
        PrototypeList(prototypes, modifier, composer, changed or 1, defaults)
    }
}
