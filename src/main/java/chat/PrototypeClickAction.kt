/*
 * Turns a Prototype into a no-argument callback that runs its onClick.
 */
package chat

class PrototypeClickAction(@JvmField val prototype: Prototype) : () -> Unit {

    override fun invoke() {
        prototype.onClick()
    }
}
