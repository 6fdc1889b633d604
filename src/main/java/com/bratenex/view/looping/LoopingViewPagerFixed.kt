/*
 * Lets the pager scroll past either end and land on the other by wrapping the caller's adapter.
 * setAdapter picks a wrapper by adapter type, gives it to the base pager and keeps the original
 * for callers. The listener and current-item overrides translate between wrapper positions and
 * original ones, offset by one when there is more than one page. handleLoopPageChange moves back
 * onto a real page without animation at an edge, and the touch overrides keep the parent from
 * stealing horizontal drags.
 */
package com.bratenex.view.looping

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ui.looping.DataSetChangeObserver as DataSetObserverWrapper
import ui.looping.LoopingFragmentPagerAdapter as FragmentPagerAdapterWrapper
import ui.looping.LoopingFragmentStatePagerAdapter as FragmentStatePagerAdapterWrapper
import ui.looping.IdleResetListener as PageChangeForwarder
import ui.looping.LoopingPageChangeListener as PageChangeListenerWrapper
import ui.looping.LoopingPagerAdapter as PagerAdapterWrapper

/**
 * Custom ViewPager that loops through pages
 */
class LoopingViewPagerFixed : ViewPager {
    private var originalAdapter: PagerAdapter? = null
    /**
     * The wrapper installed in the base pager; its count bounds the edge positions in
     * handleLoopPageChange.
     */
    private var wrappedAdapter: PagerAdapter? = null
    /**
     * Maps each caller's listener to its registered wrapper so removal can find it.
     */
    private val listenerMap = HashMap<OnPageChangeListener?, PageChangeListenerWrapper>()
    /**
     * Set once a horizontal scroll is detected and cleared on ACTION_UP; while it is set, the
     * parent is asked not to intercept.
     */
    private var dragInProgress = false
    private var gestureDetector: GestureDetector? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Registered on the base pager directly, bypassing the wrapping in
        // addOnPageChangeListener.
        super.addOnPageChangeListener(PageChangeForwarder(this))
        gestureDetector = GestureDetector(context, ScrollGestureListener())
    }

    //region Page change overrides
    override fun setCurrentItem(item: Int) {
        // With more than one page, the index moves into wrapper positions, e.g. item 0 becomes
        // base 1; otherwise it passes through unchanged.
        super.setCurrentItem(if ((originalAdapter?.count ?: 0) > 1) item + 1 else item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.count ?: 0
        if (item == 0 && currentItem == count - 1) {
            super.setCurrentItem(count + 2, smoothScroll)
        } else {
            super.setCurrentItem(if ((originalAdapter?.count ?: 0) > 1) (item + 1) else item, smoothScroll)
        }
    }

    /**
     * Maps base positions back to original ones: with 3 pages, base 0 gives 2, base 4 gives 0 and
     * base 2 gives 1.
     */
    override fun getCurrentItem(): Int {
        val count = originalAdapter?.count ?: 0
        return when (val i = super.getCurrentItem()) {
            0 -> count - 1
            count + 1 -> 0
            else -> i - 1
        }
    }

    fun getSuperCurrentItem(): Int {
        return super.getCurrentItem()
    }
    //endregion

    override fun getAdapter(): PagerAdapter? {
        return originalAdapter
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        if (adapter == null) {
            super.setAdapter(null)
            return
        }
        // FragmentPagerAdapter is checked before FragmentStatePagerAdapter; each fragment wrapper
        // also gets the adapter's FragmentManager, read by reflection.
        val wrappedAdapter = when (adapter) {
            is FragmentPagerAdapter -> FragmentPagerAdapterWrapper(adapter, getFragmentManagerFromAdapter(adapter))
            is FragmentStatePagerAdapter -> FragmentStatePagerAdapterWrapper(adapter, getFragmentManagerFromAdapter(adapter))
            else -> PagerAdapterWrapper(adapter)
        }
        this.wrappedAdapter = wrappedAdapter
        originalAdapter = adapter
        super.setAdapter(wrappedAdapter)
        // Changes reported by the original adapter go to an observer built around the wrapper.
        adapter.registerDataSetObserver(DataSetObserverWrapper(wrappedAdapter))
        // Base position 1 is original page 0 under the getCurrentItem mapping.
        super.setCurrentItem(1, false)
        // Runs after the current message and selects base 1 again, but only when the adapter has
        // more than one page.
        post { resetToFirstPageIfNeeded(adapter) }
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        listenerMap.remove(listener)?.let {
            super.removeOnPageChangeListener(it)
        }
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        // The lambda reads originalAdapter on each call, so the wrapper sees the adapter that is
        // current at that time.
        PageChangeListenerWrapper(listener) { originalAdapter }.also {
            listenerMap[listener] = it
            super.addOnPageChangeListener(it)
        }
    }

    internal fun handleLoopPageChange(position: Int) {
        // With a wrapper count of 5, position 0 jumps to 3 and position 4 jumps to 1; other
        // positions, or a count of 1 or less, leave the page as is.
        wrappedAdapter?.count?.let {
            if (it > 1) {
                val page = if (position == 0) {
                    // Leading copy of the last page: jump to the real last page
                    it - 2
                } else if (position == it - 1) {
                    // Trailing copy of the first page: jump to the real first page
                    1
                } else {
                    return
                }
                super.setCurrentItem(page, false)
            }
        }
    }

    private fun getFragmentManagerFromAdapter(fragmentPagerAdapter: PagerAdapter): FragmentManager {
        val owner = if (fragmentPagerAdapter is FragmentPagerAdapter) FragmentPagerAdapter::class.java else FragmentStatePagerAdapter::class.java
        // getDeclaredField only sees fields declared on that exact class, so the owner is chosen
        // by adapter type; a missing field throws NoSuchFieldException.
        val field = owner.getDeclaredField("mFragmentManager")
        field.isAccessible = true
        return field[fragmentPagerAdapter] as FragmentManager
    }

    /** The page to come back to (the position a caller opened the pager on). */
    var previous: Int = 0

    /** True once an adapter with pages is set and the pager has been laid out. */
    val hasValidProperties: Boolean
        get() = (originalAdapter?.count ?: 0) > 0 && width > 0

    /** Moves to [position] without animation, so the page indicator follows it. */
    fun setScrollBarActive(position: Int) {
        // Goes through the overriding setCurrentItem, so the wrapper offset is applied.
        setCurrentItem(position, false)
    }

    private fun resetToFirstPageIfNeeded(adapter: PagerAdapter) {
        if (adapter.count > 1) {
            super.setCurrentItem(1, false)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return try {
            if (!dragInProgress) {
                // The detector is only asked while no drag is latched; ScrollGestureListener
                // returns true for a scroll that is more horizontal than vertical.
                dragInProgress = gestureDetector!!.onTouchEvent(event)
            }
            if (event?.action == MotionEvent.ACTION_UP) {
                dragInProgress = false
            }
            // This request is sent on every event, so the parent's permission to intercept follows
            // the latch.
            this.parent.requestDisallowInterceptTouchEvent(dragInProgress)
            super.onInterceptTouchEvent(event)
        } catch (ex: IllegalArgumentException) {
            // An IllegalArgumentException from detection or the base pager is swallowed, and the
            // event is reported as unhandled.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return try {
            if (!dragInProgress) {
                dragInProgress = gestureDetector!!.onTouchEvent(event)
            }
            if (event?.action == MotionEvent.ACTION_UP) {
                dragInProgress = false
            }
            this.parent.requestDisallowInterceptTouchEvent(dragInProgress)
            super.onTouchEvent(event)
        } catch (ex: IllegalArgumentException) {
            false
        }
    }

    /**
     * This gesture listener detects whether user wants to drag this view
     */
    class ScrollGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // E.g. distanceX 10 and distanceY 4 count as a horizontal drag; equal magnitudes do
            // not.
            return Math.abs(distanceX) > Math.abs(distanceY)
        }
    }
}
