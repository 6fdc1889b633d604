/*
 * Rebuilds Screen from the stored prototypes, click callback, modifier and defaults. It ignores
 * the changed value it is invoked with and ORs 1 into the stored one.
 */
package chat

import ui.Screen

class ScreenWrapper(
  @JvmField val prototypes: List<Prototype>,
  @JvmField val onClick: () -> Unit,
  @JvmField val modifier: o0.g_2?,
  @JvmField val changed: Int,
  @JvmField val defaults: Int
) : (d0.g_2, Int) -> Unit {

    override fun invoke(composer: d0.g_2, ignoredChanged: Int) {
        Screen(
            prototypes,
            onClick,
            modifier,
            composer,
            changed or 1,
            defaults
        )
    }
}
