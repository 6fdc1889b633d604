package rentaloffer

import androidx.fragment.app.Fragment

/** Offer screen shown after the last alert is deleted (flavours with partner offers only). */
class RentalOfferFragment : Fragment()
