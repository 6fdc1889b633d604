/*
 * Hosts PlacesFilterFragment in a fixed container and shows a validate button whose clicks go to
 * an ActionClickListener built with this activity and 20. Its public methods let other code switch
 * that button's activated state or visibility, or log an UPDATE_SEARCH analytics event built from
 * the current search configuration. Back press adds a slide-down exit animation.
 */
package com.bratenex.view.onboarding.filters

import app.account.ActionClickListener
import analytics.tracking.AnalyticsTracker
import android.os.Bundle
import app.base.BaseActivity
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.setVisible
import com.torvavan.greenacres.R
import app.common.AnalyticsEvent
import app.onboarding.PlacesFilterFragment
import viewbinding.lazyActivityBinding

class PlacesActivity : BaseActivity() {
    private val binding by lazyActivityBinding(PlacesBindingInflater)

    var cachedFlag: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The fragment is tagged with its class simple name, so it can be looked up with
        // findFragmentByTag.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainerViewOnboardingPlaces, PlacesFilterFragment(), PlacesFilterFragment::class.simpleName)
            .commit()

        // Setup bottom button
        binding.buttonValidateOnboardingPlaces.apply {
            setVisible()
            setOnClickListener(ActionClickListener(this@PlacesActivity, 20))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed so the animation applies to the transition that the
        // back press starts.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }

    fun setButtonActivated(activate: Boolean) {
        // The activated flag is a view state that drawable selectors can react to; it is separate
        // from enabled.
        binding.buttonValidateOnboardingPlaces.isActivated = activate
    }

    fun setButtonVisibility(visibility: Int) {
        binding.buttonValidateOnboardingPlaces.visibility = visibility
    }

    fun applySearchConfiguration() {
        AnalyticsTracker.defaultInstance.trackEvent(
                event = AnalyticsEvent.UPDATE_SEARCH,
                bundle = AnalyticsTracker.defaultInstance.createSearchBundle(
                        resources = resources,
                        searchConfiguration = SearchConfigurationModel.currentModel(),
                        isFromSearchForm = true
                )
        )
    }
}
