/*
 * Shows an advert's photos full screen in a looping pager and reports back which contact action
 * the user picked. onCreate picks the picture list from the "noPicUrl", "smallPics" and
 * "largePics" extras through AdvertViewModel, opens the pager at the "position" extra and logs an
 * analytics event. onResume attaches the page indicator and, 100 ms later, sets the scroll bar.
 * The call and message buttons are shown only when their extras are true, and either one sets
 * RESULT_OK with an "action" extra of "call" or "message" before finishing.
 */
package com.bratenex.view.advert.photo

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.utils.extensions.dismiss
import com.torvavan.common.utils.extensions.gone
import com.torvavan.greenacres.R
import com.bratenex.databinding.ActivityPhotoBinding
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import viewmodel.AdvertViewModel
import pager.BudgetFieldBinder
import pager.PagerMode
import pager.PhotoPagerAdapter
import viewbinding.lazyActivityBinding

/**
 * Activity that display the full screen Photo
 */
class PhotoActivity : AppCompatActivity() {

    val binding by lazyActivityBinding(ActivityPhotoBinding::inflate)

    private val viewModel: AdvertViewModel by viewModels()

    /**
     * The default value of integers parameters.
     */
    companion object {
        // Zero fallback for the int extras "position" and "nPics", also reused as a start margin
        // of 0.
        const val DEFAULT_VALUE = 0
    }


    /**
     * The close animation is set after super.onBackPressed so it applies to this activity's
     * finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit)
        dismiss(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.open_enter, R.anim.open_exit)
        setContentView(binding.root)

        val defaultListPhoto = viewModel.chooseStringList(
            intent.getStringExtra("noPicUrl"),
            intent.getStringArrayExtra("smallPics")?.asList(),
            intent.getStringArrayExtra("largePics")?.asList(), true
        )

        val pagerAdapter = PhotoPagerAdapter(defaultListPhoto, withPlaceSize = true, PagerMode.FULL_SCREEN)

        binding.loopingViewPagerPhoto.adapter = pagerAdapter
        // The starting page comes from "position", or 0 when absent; initScrollBar later reuses
        // this previous value.
        binding.loopingViewPagerPhoto.previous = intent.getIntExtra("position", DEFAULT_VALUE)
        binding.loopingViewPagerPhoto.addOnPageChangeListener(BudgetFieldBinder())


        //Firebase Display Advert Diaporam
        val orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
        // nb_pics is the "nPics" extra sent as text, or "0" when absent, and is taken apart from
        // the size of the photo list.
        val aPic = intent.getIntExtra("nPics", DEFAULT_VALUE)
        Firebase.analytics.logEvent("display_advert_diaporama") {
            param("orientation", orientation)
            param("nb_pics", aPic.toString())
        }

        if ("brandalpha" == "brandbeta") {
            val level2OfPageAxis2 = "ou026a"
            Adjust.trackEvent(AdjustEvent(level2OfPageAxis2))
        }

        // The close button takes the same path as the system back button, closing animation
        // included.
        binding.imageButtonClosePhoto.setOnClickListener { onBackPressed() }

        if (intent.getBooleanExtra("shouldDisplayCallButton", false)) {
            binding.imageButtonCall.setOnClickListener {
                // The caller reads the "action" extra from the result. Leaving through close or
                // back sets no result, so the caller gets the default canceled result.
                setResult(RESULT_OK, Intent().putExtra("action", "call"))
                finish()
            }
        } else {
            binding.imageButtonCall.gone()
            // The message button's start margin is zeroed only when the call button is hidden. The
            // cast assumes the button's parent is a ConstraintLayout.
            val layoutParams: ConstraintLayout.LayoutParams =
                binding.imageButtonMessage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMarginStart(DEFAULT_VALUE)
            binding.imageButtonMessage.layoutParams = layoutParams
        }

        if (intent.getBooleanExtra("shouldDisplayMessageButton", false)) {
            binding.imageButtonMessage.setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra("action", "message"))
                finish()
            }

        } else {
            binding.imageButtonMessage.gone()
        }
    }


    override fun onResume() {
        super.onResume()
        // initScrollBar is posted on the pager's queue to run 100 ms after each resume, while the
        // indicator is attached at once on every resume.
        binding.loopingViewPagerPhoto.postDelayed({ initScrollBar() }, 100)
        binding.scrollingPagerIndicatorPhoto.attachToPager(binding.loopingViewPagerPhoto)

    }

    /**
     * Initialise the scroll bar using the appropriate value
     */
    private fun initScrollBar() {
        // When hasValidProperties is false nothing happens, and the scroll bar is not set for that
        // resume.
        if (binding.loopingViewPagerPhoto.hasValidProperties) {
            binding.loopingViewPagerPhoto.setScrollBarActive(binding.loopingViewPagerPhoto.previous)
        }
    }


}
