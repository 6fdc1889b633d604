/*
 * Wraps the visitor deletion request as a callback for the confirmation sheet.
 */
package account

class DeleteAccountAction(private val fragment: AccountSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.accountViewModel.fetchDeleteVisitor()
    }
}
