package account

import androidx.fragment.app.Fragment

/**
 * Opened by the account menu's premium offer button. Nothing else in the code (no layout, view
 * model, call or string) says what this screen shows, so it has no content of its own.
 */
class PremiumOfferFragment : Fragment()
