/*
 * Function object that maps a LayoutInflater to the onboarding places binding, handed to
 * lazyActivityBinding in PlacesActivity.
 */
package com.bratenex.view.onboarding.filters

import android.view.LayoutInflater
import databinding.ActivityOnboardingPlacesBinding

internal object PlacesBindingInflater : (LayoutInflater) -> ActivityOnboardingPlacesBinding {
    override fun invoke(inflater: LayoutInflater): ActivityOnboardingPlacesBinding =
            ActivityOnboardingPlacesBinding.inflate(inflater)
}
