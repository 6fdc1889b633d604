package app.advert.ui

/** Click action that forwards to [onClick]; used by the navigation icon of [actionChip]. */
class DismissHandler(private val onClick: () -> Unit) : () -> Unit {
    /**
     * The call is forwarded unchanged, so a repeated tap invokes onClick once for each tap.
     */
    override fun invoke() { onClick() }
}
