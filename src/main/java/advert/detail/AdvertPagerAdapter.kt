/*
 * Supplies one AdvertFragment page per advert id to a view pager, passing each page the same push,
 * alert, date and criteria arguments. Only the current page is resumed. After advertIds is
 * assigned, prepare must be called for the pager to refresh. Saved fragment states are dropped in
 * saveState.
 */
package advert.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class AdvertPagerAdapter(
    fm: FragmentManager,
    private val isPush: Boolean?,
    private val alertId: Int?,
    private val creationDate: Int?,
    private val criteria: String?
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var advertIds: List<String?> = emptyList()
        set(value) {
            field = value
        }

    /** Shows the pages of [advertIds]; call it once they are set. */
    fun prepare() = notifyDataSetChanged()

    /**
     * The page count follows advertIds. An empty list gives no pages.
     */
    override fun getCount(): Int = advertIds.size

    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as Bundle?
        // The saved fragment states are discarded
        bundle?.putParcelableArray(
            "states",
            null)
        return bundle
    }

    override fun getItem(position: Int): Fragment {
        // A null id becomes an empty string. Every page learns whether the pager holds more than
        // one advert, so a single advert gets false.
        return AdvertFragment.newInstance(
            advertId = advertIds[position].orEmpty(),
            isPush = isPush,
            alertId = alertId,
            creationDate = creationDate,
            criteria = criteria,
            isMoreThanOneAdvert = count > 1
        )
    }
}
