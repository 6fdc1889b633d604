package app.advert.ui

/** Click action that forwards to [onClick]. */
class ConfirmHandler(private val onClick: () -> Unit) : () -> Unit {
    /**
     * The call is forwarded unchanged, so a repeated tap invokes onClick once for each tap.
     */
    override fun invoke() { onClick() }
}
