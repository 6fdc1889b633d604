/*
 * Runs a paged onboarding wizard that builds a search configuration, shows how many adverts match
 * it, and can create an alert. When the intent carries "isFromAlert", it runs a shorter alert flow
 * with its own adapter, button labels and progress maximum. The pager's page-change callback
 * drives the look of each page: the progress bar, display events logged once per page, which
 * header views show, whether skip and swipe are active, and the scrolling city image and footprint
 * animations. The callback picks the animation direction by comparing the new page with
 * lastPosition. LiveData observers set up in onCreate react to alert, location and advert-count
 * results, and public methods such as nextPage, setSearchConfiguration, setNavigationEnabled and
 * showLoginSuccess let other code move the flow along. The shared SearchConfigurationModel
 * singleton holds the search being built; onCreate resets it, and each change through
 * setSearchConfiguration triggers a new count fetch.
 */
package com.bratenex.view.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2

import databinding.ActivityOnboardingBinding
import app.onboarding3.NoAdvertsBottomSheet
import com.bratenex.view.index.MainActivity
import app.onboarding3.OnboardingPagerAdapter
import app.onboarding3.OnboardingStateAdapter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import viewmodel.AdvertViewModel
import viewmodel.AlertViewModel
import viewmodel.DeviceViewModel
import viewmodel.LocationViewModel
import network.Resource
import account.ClickRouter
import app.onboarding3.OnboardingObserver
import com.torvavan.common.model.search.SearchConfiguration
import viewmodel.VisitorViewModel
import viewbinding.lazyActivityBinding
import app.base.BaseActivity
import app.util.AppPrefs.PrefKey
import app.utils.AppUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.reset
import com.torvavan.common.model.search.setSearchConfiguration
import com.torvavan.common.utils.extensions.dp
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.common.utils.extensions.visible
import com.torvavan.common.utils.extensions.setEnabledWithDelay
import com.torvavan.greenacres.R
import timber.log.Timber

import java.util.Objects
import kotlin.math.abs

class OnboardingActivity : BaseActivity() {
    companion object {
        /**
         * Page that lastPosition starts from. Because it is 0, the first selection of any later
         * page counts as a forward move.
         */
        const val DEFAULT_POSITION = 0
    }

    val binding by lazyActivityBinding(ActivityOnboardingBinding::inflate)
    val searchViewModel by viewModels<VisitorViewModel>()
    val listViewModel by viewModels<AlertViewModel>()
    private val alertViewModel by viewModels<AdvertViewModel>()
    val locationViewModel by viewModels<DeviceViewModel>()
    private val placesViewModel by viewModels<LocationViewModel>()
    /**
     * True while the skip bottom sheet opened by showSkipDialog is alive. While it is set, the
     * next searchResults emission finishes the activity.
     */
    private var dialogShown = false
    /**
     * Filled from listViewModel.currentAlert in the alert flow. saveAlertAndFinish stores it, and
     * showLoginSuccess submits it after sign-in.
     */
    var alert: CreateAlert? = null
    /**
     * Previously selected page. The page callback compares it with the new position to pick the
     * direction and only overwrites it after the animations have been started.
     */
    private var lastPosition = DEFAULT_POSITION
    /**
     * One flag per tracked page, so each display event is logged at most once per activity
     * instance. They are plain fields, so they start false again after the activity is recreated.
     */
    private var countrySent = false
    private var projectSent = false
    private var typeSent = false
    private var budgetSent = false
    private var surfaceSent = false
    private var alertSent = false
    private var phoneSent = false
    private var codeSent = false

    /**
     * Optional hooks typed by the nested interfaces at the end of the class. Each one starts null.
     */
    var stepListener: StepListener? = null
    var alertProvider: AlertProvider? = null
    var backHandler: BackHandler? = null
    var buttonListener: ButtonListener? = null
    var dismissable: Dismissable? = null
    var refreshable: Refreshable? = null


    /**
     * Handles every page selection in a fixed order: progress, analytics, header views,
     * direction-dependent animations, updating lastPosition, and finally the swipe rule.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Progress is 100 units per page counted from 1, so position 2 gives 300. The bar is
            // full when (position + 1) * 100 reaches its max; for example, a max of 800 is reached
            // on position 7.
            val index = position + 1
            val progress = index * 100
            // Animated setProgress exists only from API 24. Older devices get a comparable 500 ms
            // decelerating motion through an ObjectAnimator on the "progress" property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.linearProgressIndicatorOnboarding.setProgress(progress, true)
            } else {
                ObjectAnimator.ofInt(binding.linearProgressIndicatorOnboarding, "progress", progress).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 500
                    start()
                }
            }

            Timber.d("onboarding position $position")

            // Page positions come from integer resources, so a position that matches none of them
            // logs nothing. Each matching page logs its event only while its flag is still false.
            if (position == resources.getInteger(R.integer.onboarding_country_position)) {
                if (!countrySent) {
                    Firebase.analytics.logEvent("display_onboarding_country") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo") Adjust.trackEvent(AdjustEvent(null))
                    countrySent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_project_position)) {
                if (!projectSent) {
                    Firebase.analytics.logEvent("display_onboarding_project_type") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo") Adjust.trackEvent(AdjustEvent("pb8nip"))
                    projectSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_type_position)) {
                if (!typeSent) {
                    Firebase.analytics.logEvent("display_onboarding_property_type") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("whdqoy"))
                    typeSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_budget_position)) {
                if (!budgetSent) {
                    Firebase.analytics.logEvent("display_onboarding_budget") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("33xky8"))
                    budgetSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_surface_position)) {
                if (!surfaceSent) {
                    Firebase.analytics.logEvent("display_onboarding_surface") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("t99511"))
                    surfaceSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_alert_position)) {
                if (!alertSent) {
                    Firebase.analytics.logEvent("display_onboarding_create_alert") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("l5jzdo"))
                    alertSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_phone_position)) {
                if (!phoneSent) {
                    Firebase.analytics.logEvent("display_onboarding_phone_form") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("p3bp3r"))
                    phoneSent = true
                }
            } else if (position == resources.getInteger(R.integer.onboarding_code_position)) {
                if (!codeSent) {
                    Firebase.analytics.logEvent("display_onboarding_code_confirmation") {
                        param("site_id", "ga")
                    }
                    if ("siteone" == "sitetwo")
                        Adjust.trackEvent(AdjustEvent("uwurh2"))
                    codeSent = true
                }
            }

            // Header layout per page group. The alert page hides the advert count and scenery and
            // turns skip back on. The phone and code pages show the count and the last-step image
            // but disable skip. Every other page shows the scenery.
            if (position == resources.getInteger(R.integer.onboarding_alert_position)) {
                // In the alert flow the alert page relabels next and skip. The last branch puts
                // the usual labels back when the user returns to an earlier page.
                if (intent.getBooleanExtra("isFromAlert", false)) {
                    binding.buttonNextOnboarding.text = getString(R.string.créer_alerte)
                    binding.textViewSkipOnboarding.text = getString(R.string.annuler)
                }

                binding.textViewAdvertsCountOnboarding.hide()
                binding.textViewAdvertsOnboarding.hide()
                binding.horizontalScrollViewOnboarding?.hide()
                if ("siteone" == "sitetwo") {
                    binding.imageViewMascotOnboarding?.hide()
                } else {
                    binding.groupOnboarding.hide()
                }
                binding.imageViewLastStepOnboarding?.hide()
                // Skip must be enabled again here because the phone and code pages disable it, and
                // going back from them lands on this page.
                binding.textViewSkipOnboarding.isEnabled = true
            } else if (position == resources.getInteger(R.integer.onboarding_phone_position) ||
                position == resources.getInteger(R.integer.onboarding_code_position)
            ) {
                binding.textViewAdvertsCountOnboarding.visible()
                binding.textViewAdvertsOnboarding.visible()
                binding.horizontalScrollViewOnboarding?.hide()
                if ("siteone" == "sitetwo") {
                    binding.imageViewMascotOnboarding?.hide()
                } else {
                    binding.groupOnboarding.hide()
                }
                binding.imageViewLastStepOnboarding?.visible()
                binding.textViewSkipOnboarding.isEnabled = false
            } else {
                if (intent.getBooleanExtra("isFromAlert", false)) {
                    binding.buttonNextOnboarding.text = getString(R.string.suivant)
                    binding.textViewSkipOnboarding.text = getString(R.string.passer)
                }

                binding.textViewAdvertsCountOnboarding.visible()
                binding.textViewAdvertsOnboarding.visible()
                binding.horizontalScrollViewOnboarding?.visible()
                if ("siteone" == "sitetwo") {
                    binding.imageViewMascotOnboarding?.visible()
                } else {
                    binding.groupOnboarding.visible()
                }
                binding.imageViewLastStepOnboarding?.hide()

                //skip and swipe stay off on the country page while no location is selected
                val location = SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations
                // isActivated only changes the drawn state of skip. The swipe value set just below
                // is decided again at the end of the callback, which overrides it.
                binding.textViewSkipOnboarding.isActivated =
                    position != resources.getInteger(R.integer.onboarding_country_position) ||
                            (location?.isNotEmpty() == true)
                binding.viewPager2Onboarding.isUserInputEnabled =
                    position != resources.getInteger(R.integer.onboarding_country_position) ||
                            (location?.isNotEmpty() == true)
            }

            // Backward move. lastPosition still holds the page being left, because it is only
            // updated after this block.
            if (lastPosition > position) {
                // The stepGate observer in onCreate turns this into setNavigationEnabled(true), so
                // going back lifts a lock set by the locationsResult observer.
                searchViewModel.stepGate.value = true
                // Scrolls the scenery to currentItem times the per-page offset. With an offset of
                // 115 px and currentItem 2, (2 + 1) * 115 - 115 = 230 px. Nothing happens when the
                // layout has no scroll image.
                getImageOffsetPx()?.let {
                    ObjectAnimator.ofInt(
                        binding.horizontalScrollViewOnboarding, "scrollX",
                        ((binding.viewPager2Onboarding.currentItem + 1) * it) - it
                    )
                        .setDuration(500)
                        .start()
                }
                if ("siteone" == "sitetwo") {
                    if (binding.viewPager2Onboarding.currentItem == resources.getInteger(R.integer.onboarding_surface_position)) {
                        getScrollOffsetPx(1f)?.let {
                            val layoutParams = binding.imageViewMascotOnboarding?.layoutParams
                            val marginLayoutParams =
                                Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                            marginLayoutParams.marginStart =
                                resources.getInteger(R.integer.onboarding_city_total) * it
                            binding.imageViewMascotOnboarding?.layoutParams = marginLayoutParams
                        }
                    }
                }
                // Footprints only move on pages before the alert page. Passing -1 mirrors them to
                // walk backwards.
                if (binding.viewPager2Onboarding.currentItem < resources.getInteger(R.integer.onboarding_alert_position)) {
                    if ("siteone" == "sitetwo") {
                        animateCity(-1f)
                    } else {
                        animateFeet(-1f)
                    }
                }
            } else if (lastPosition < position) {
                // The forward move uses the same target, currentItem times the offset; for
                // example, 3 * 115 = 345 px.
                getImageOffsetPx()?.let {
                    ObjectAnimator.ofInt(
                        binding.horizontalScrollViewOnboarding, "scrollX",
                        binding.viewPager2Onboarding.currentItem * it
                    )
                        .setDuration(500)
                        .start()
                }
                if (binding.viewPager2Onboarding.currentItem < resources.getInteger(R.integer.onboarding_alert_position)) {
                    if ("siteone" == "sitetwo") {
                        animateCity(1f)
                    } else {
                        animateFeet(1f)
                    }
                }
            }
            // Set only now so the direction checks above see the old page. The double footprint's
            // end listener in animateFeet reads this updated value later.
            lastPosition = position

            // Final swipe rule, which overrides the setting made in the header block. On the
            // country page without a location, swiping stays off. On every other page it is
            // allowed only before the alert page, so from the alert page on the user cannot swipe.
            if (position == resources.getInteger(R.integer.onboarding_country_position)) {
                val location = SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations
                //no swiping on the country page while no location is selected
                if (location.isNullOrEmpty()) {
                    binding.viewPager2Onboarding.isUserInputEnabled = false
                } else {
                    binding.viewPager2Onboarding.isUserInputEnabled =
                        !(binding.viewPager2Onboarding.currentItem >= resources.getInteger(R.integer.onboarding_alert_position))
                }
            } else {
                binding.viewPager2Onboarding.isUserInputEnabled =
                    !(binding.viewPager2Onboarding.currentItem >= resources.getInteger(R.integer.onboarding_alert_position))
            }
        }
    }

    /**
     * Clicks on the next button go through ClickRouter, and alert creation results go to
     * OnboardingObserver.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Clears the shared search so each run starts from an empty configuration. The count fetch
        // at the end of onCreate then works on that cleared state.
        SearchConfigurationModel.getInstance().reset()

        // When AppUtils.isLandscape holds, the city image follows the current orientation.
        // onConfigurationChanged repeats this choice.
        if (AppUtils.isLandscape(this)) {
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.imageViewScrollOnboarding?.setImageResource(R.drawable.ic_onboarding_city_landscape)
            } else {
                binding.imageViewScrollOnboarding?.setImageResource(R.drawable.ic_onboarding_city_portrait)
            }
        }

        // The alert flow gets its own adapter and page count. All position checks in this class
        // compare against integer resources, so those values have to fit whichever adapter is in
        // use.
        binding.viewPager2Onboarding.adapter = if (intent.getBooleanExtra("isFromAlert", false)) {
            OnboardingStateAdapter(
                this, binding.viewPager2Onboarding.resources.getInteger(R.integer.alert_items_count)
            )
        } else {
            OnboardingPagerAdapter(
                this,
                binding.viewPager2Onboarding.resources.getInteger(R.integer.onboarding_items_count)
            )
        }

        // Keeps one page on each side of the current one created.
        binding.viewPager2Onboarding.offscreenPageLimit = 1

        // Consumes every touch so the user cannot scroll the scenery. It only moves through the
        // ObjectAnimators in the page callback.
        binding.horizontalScrollViewOnboarding?.setOnTouchListener { _, _ -> true }
        binding.imageViewBackOnboarding.setOnClickListener { onBackPressed() }
        // Before the alert page, skip opens a bottom sheet whose action jumps to the alert page.
        // From the alert page on, skip simply closes the onboarding.
        binding.textViewSkipOnboarding.setOnClickListener {
            if (binding.viewPager2Onboarding.currentItem < resources.getInteger(R.integer.onboarding_alert_position)) {
                showSkipDialog()
            } else {
                finish()
            }
        }
        binding.buttonNextOnboarding.setEnabledWithDelay()
        binding.buttonNextOnboarding.setOnClickListener(ClickRouter(this, 21))
        listViewModel.createAlertResult.observe(this, OnboardingObserver(this, 1))
        if (intent.getBooleanExtra("isFromAlert", false)) {
            locationViewModel.dialogShown.observe(this) {
                it.getContentIfNotHandled()
            }
            listViewModel.currentAlert.observe(this) {
                alert = it
            }
            // The alert flow uses its own progress maximum. At 100 units per page, the bar fills
            // when (position + 1) * 100 reaches that maximum.
            binding.linearProgressIndicatorOnboarding.max = resources.getInteger(R.integer.alert_progress_max)
        } else {
            // Outside the alert flow, a successful result listing at least one alert closes
            // onboarding with a slide-down exit. An empty list, or a loading or error state,
            // leaves it open.
            listViewModel.alertsResult.observe(this) {
                if ((it as? Resource.Success)?.data?.result?.isNotEmpty() == true) {
                    finish()
                    overridePendingTransition(
                        R.anim.no_animation, R.anim.slide_down
                    )
                }
            }
        }
        // Only true is acted on. A false value does not lock navigation; locking is done by
        // calling setNavigationEnabled(false) directly.
        searchViewModel.stepGate.observe(this) {
            if (it == true) {
                setNavigationEnabled(true)
            }
        }
        // Navigation is locked only when all three conditions hold: no locations were returned,
        // location is not enabled according to locationViewModel, and the user is on the country
        // page. A non-Success result also counts as no locations, because the safe cast yields
        // null.
        placesViewModel.locationsResult.observe(this) {
            if ((it as? Resource.Success)?.data?.result?.value.isNullOrEmpty() &&
                !locationViewModel.isLocationEnabled() &&
                binding.viewPager2Onboarding.currentItem == resources.getInteger(R.integer.onboarding_country_position)
            ) {
                setNavigationEnabled(false)
            }
        }

        // Only a Success that carries a total updates the count line. A total of 0 shows the
        // no-results state. Any other total clears the icon and shows a plural text; for example,
        // 12 picks the plural form filled with "12".
        alertViewModel.searchResults.observe(this) {
            ((it as? Resource.Success)?.data?.result)?.totalAdverts?.let { total ->
                if (total == 0) showNoResults() else {
                    binding.textViewAdvertsCountOnboarding.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    binding.textViewAdvertsCountOnboarding.text = resources.getQuantityString(R.plurals.pluriel_biens, total, total.toString())
                }
            }
            // While the skip sheet is alive, any emission, even a non-Success one, closes the
            // activity. The flag is cleared first so this happens once.
            if (dialogShown) {
                dialogShown = false
                finish()
            }
        }

        // Starts the first count fetch, for the configuration that was just reset.
        loadSearchConfiguration()
        if ("siteone" == "sitetwo") {
            binding.imageViewMascotOnboarding?.show()
        } else {
            binding.groupOnboarding.show()
            // Puts the double footprint at its first-page margin of 32 dp.
            resetFootMargin()
        }
    }

    /**
     * Does nothing while the singleton holds no configuration. Otherwise the result arrives
     * through the searchResults observer set up in onCreate.
     */
    fun loadSearchConfiguration() {
        alertViewModel.fetchAdvertsWithoutVisitorUuid(SearchConfigurationModel.getInstance().value ?: return)
    }

    /**
     * Both the system back and the on-screen back arrow come here. On the first page it leaves the
     * activity; on any other page it steps back one page.
     */
    override fun onBackPressed() {
        val currentItem = binding.viewPager2Onboarding.currentItem

        if (currentItem == 0) {
            super.onBackPressed()
            // super.onBackPressed has already begun closing the activity. The transition override
            // set right after it still applies to that exit.
            if (intent.getBooleanExtra("isFromAlert", false)) {
                overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
            } else {
                Firebase.analytics.logEvent("back_to_home_from_onboarding") {
                    param("site_id", "ga")
                }
                if ("siteone" == "sitetwo")
                    Adjust.trackEvent(AdjustEvent("wz731i"))
            }
        } else {
            previousPage()
        }
    }

    /**
     * Saves the current alert as Gson JSON under PREFS_CURRENT_ALERT, but only when one is set.
     * The activity closes either way.
     */
    fun saveAlertAndFinish() {
        alert?.let {
            PrefKey.PREFS_CURRENT_ALERT.setString(
                Gson().toJson(it)
            )
        }
        finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }

    /**
     * isActivated only changes how the buttons are drawn. Swiping, by contrast, is really switched
     * on or off.
     */
    fun setNavigationEnabled(enabled: Boolean) {
        binding.buttonNextOnboarding.isActivated = enabled
        binding.textViewSkipOnboarding.isActivated = enabled
        binding.viewPager2Onboarding.isUserInputEnabled = enabled
    }

    /**
     * Runs the next button's click listener directly. callOnClick invokes only the listener,
     * without the click sound or accessibility event that performClick adds.
     */
    fun clickNextButton() = binding.buttonNextOnboarding.callOnClick()

    /**
     * The sheet's action moves the pager to the alert page, which fires the page callback like any
     * other selection. Setting dialogShown makes the next advert-count result close the activity.
     */
    private fun showSkipDialog() {
        val dialog = NoAdvertsBottomSheet {
            binding.viewPager2Onboarding.currentItem =
                resources.getInteger(R.integer.onboarding_alert_position)
        }
        dialog.show(supportFragmentManager, dialog.tag)
        dialogShown = true
        // Cleared when the sheet goes, closed or acted on, so that a later result keeps the screen.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) dialogShown = false })
    }

    fun getLocalBinding() = binding

    /**
     * Per-step horizontal offset for the mascot: the gap between screen width and mascot width
     * divided by onboarding_city_total, negated when p is not positive. With a 1080 px screen, a
     * 280 px mascot and a total of 8, p = 1 gives 100 and p = -1 gives -100. The width comes from
     * the system display metrics, integer division truncates, and the result is null without the
     * mascot view.
     */
    fun getScrollOffsetPx(p: Float): Int? {
        val imageViewScroll = binding.imageViewMascotOnboarding ?: return null
        return if (p > 0f) {
            (Resources.getSystem().displayMetrics.widthPixels - imageViewScroll.width).div(
                (resources.getInteger(R.integer.onboarding_city_total))
            )
        } else {
            (imageViewScroll.width - Resources.getSystem().displayMetrics.widthPixels).div(
                (resources.getInteger(R.integer.onboarding_city_total))
            )
        }
    }

    /**
     * Per-page scroll distance for the city image: how much wider the image is than the screen,
     * split into onboarding_city_total steps. A 2000 px image on a 1080 px screen with a total of
     * 8 gives 115. The result is null when the layout has no such image.
     */
    private fun getImageOffsetPx(): Int? {
        val imageViewScroll = binding.imageViewScrollOnboarding ?: return null
        return (imageViewScroll.width - Resources.getSystem().displayMetrics.widthPixels).div(
            (resources.getInteger(R.integer.onboarding_city_total))
        )
    }


    /**
     * Places the three footprints for the current page, mirrored by scaleX = p, then fades them in
     * sequence. Each page step is 54 dp. With p = -1, positions come from lastPosition, which
     * still names the page being left when the page callback calls this.
     */
    fun animateFeet(p: Float) {
        binding.imageViewAnimDoubleFoot.scaleX = p
        binding.imageViewAnimRightFoot.scaleX = p
        binding.imageViewAnimLeftFoot.scaleX = p

        // On page 1 the double footprint goes back to its 32 dp start instead of a computed
        // margin.
        if (binding.viewPager2Onboarding.currentItem == 1) {
            resetFootMargin()
        } else {
            val layoutParams = binding.imageViewAnimDoubleFoot.layoutParams
            val marginLayoutParams = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
            // Forward to page 3 gives (|3 - 1| * 54) + 40 = 148 dp. Backward from page 4 gives 4 *
            // 54 = 216 dp.
            marginLayoutParams.marginStart = if (p == -1f) {
                (lastPosition.times(54)).dp
            } else {
                ((abs(binding.viewPager2Onboarding.currentItem.minus(1)).times(54)) + 40).dp
            }
            binding.imageViewAnimDoubleFoot.layoutParams = marginLayoutParams
        }

        // The double footprint fades out over 1100 ms from its starting margin, then jumps to its
        // final margin and becomes opaque again.
        binding.imageViewAnimDoubleFoot.animate().run {
            interpolator = LinearInterpolator()
            duration = 1100
            alpha(0f)
            startDelay = 0
            start()
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    val layoutParams = binding.imageViewAnimDoubleFoot.layoutParams
                    val marginLayoutParams = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                    // Runs after the page callback has set lastPosition to the new page. So going
                    // back from 4 to 3 gives 3 * 54 = 162 dp, and going forward to 3 gives 3 * 54
                    // + 40 = 202 dp.
                    marginLayoutParams.marginStart = if (p == -1f) {
                        (lastPosition.times(54) - 0).dp
                    } else {
                        ((binding.viewPager2Onboarding.currentItem.times(54)) + 40).dp
                    }
                    binding.imageViewAnimDoubleFoot.layoutParams = marginLayoutParams
                    binding.imageViewAnimDoubleFoot.alpha = 1f
                }
            })
        }

        val layoutParams = binding.imageViewAnimRightFoot.layoutParams
        val marginLayoutParams =
            Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
        // Right footprint: backward from page 4 gives 4 * 54 - 16 = 200 dp, and forward to page 3
        // gives 162 dp.
        marginLayoutParams.marginStart = if (p == -1f) {
            (lastPosition.times(54) - 16).dp
        } else {
            (binding.viewPager2Onboarding.currentItem.times(54)).dp
        }
        binding.imageViewAnimRightFoot.layoutParams = marginLayoutParams

        val layoutParams1 = binding.imageViewAnimLeftFoot.layoutParams
        val marginLayoutParams1 =
            Objects.requireNonNull(layoutParams1) as ViewGroup.MarginLayoutParams
        // The left footprint sits 16 dp past the right one going forward (page 3 gives 178 dp) and
        // 16 dp before it going back (from page 4, 184 dp).
        marginLayoutParams1.marginStart = if (p == -1f) {
            (lastPosition.times(54) - 32).dp
        } else {
            (binding.viewPager2Onboarding.currentItem.times(54) + 16).dp
        }
        binding.imageViewAnimLeftFoot.layoutParams = marginLayoutParams1
        binding.imageViewAnimRightFoot.alpha = 1f
        // The right footprint fades over 1500 ms after a 500 ms delay. When it reports its start,
        // the left one is made opaque and begins its own 1500 ms fade after another 500 ms delay.
        binding.imageViewAnimRightFoot.animate().run {
            interpolator = LinearInterpolator()
            duration = 1500
            alpha(0f)
            startDelay = 500
            start()
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageViewAnimLeftFoot.alpha = 1f

                    binding.imageViewAnimLeftFoot.animate().run {
                        interpolator = LinearInterpolator()
                        duration = 1500
                        alpha(0f)
                        startDelay = 500
                        start()
                        setListener(null)
                    }
                }
            })
        }
    }

    /**
     * Reapplies the margins of the back arrow, progress bar, skip and next buttons from dimension
     * resources, which now resolve against the new configuration. It then picks the city image for
     * the new orientation. Nothing changes when AppUtils.isLandscape is false.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (AppUtils.isLandscape(this)) {
            //back button
            run {
                val layoutParams = binding.imageViewBackOnboarding.layoutParams
                val params = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                val topMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_button_back_margin_top)
                val startMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_button_back_margin_start)
                params.marginEnd = params.marginEnd
                params.bottomMargin = params.bottomMargin
                params.marginStart = startMargin
                params.topMargin = topMargin
                binding.imageViewBackOnboarding.layoutParams = params
            }

            //progress
            run {
                val layoutParams = binding.linearProgressIndicatorOnboarding.layoutParams
                val params = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                val startMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_linear_progress_indicator_margin_start)
                val endMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_linear_progress_indicator_margin_end)
                params.marginStart = startMargin
                params.topMargin = params.topMargin
                params.marginEnd = endMargin
                params.bottomMargin = params.bottomMargin
                binding.linearProgressIndicatorOnboarding.layoutParams = params
            }

            //skip button
            run {
                val layoutParams = binding.textViewSkipOnboarding.layoutParams
                val params = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                val endMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_button_skip_margin)
                params.marginStart = params.marginStart
                params.topMargin = params.topMargin
                params.marginEnd = endMargin
                params.bottomMargin = params.bottomMargin
                binding.textViewSkipOnboarding.layoutParams = params
            }

            //next button
            run {
                val layoutParams = binding.buttonNextOnboarding.layoutParams
                val params = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
                val startEndMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
                val bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_bottom)
                params.marginStart = startEndMargin
                params.topMargin = params.topMargin
                params.marginEnd = startEndMargin
                params.bottomMargin = bottomMargin
                binding.buttonNextOnboarding.layoutParams = params
            }

            if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.imageViewScrollOnboarding?.setImageResource(R.drawable.ic_onboarding_city_landscape)
            } else {
                binding.imageViewScrollOnboarding?.setImageResource(R.drawable.ic_onboarding_city_portrait)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The page callback only runs while the activity is started. Page changes made while it is
        // stopped get no analytics or header updates.
        binding.viewPager2Onboarding.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStop() {
        // Unregistered before super.onStop, mirroring the registration in onStart, so each start
        // registers the callback exactly once.
        binding.viewPager2Onboarding.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onStop()
    }

    /**
     * Swaps in the open or close house drawable and plays it from the first frame;
     * setVisible(true, true) restarts the frame animation. The cast throws if the drawable is not
     * an AnimationDrawable, and nothing happens without the last-step image.
     */
    fun animateHouse(isMove: Boolean) {
        binding.imageViewLastStepOnboarding?.let {
            if (isMove) {
                it.setImageResource(R.drawable.animation_onboarding_house)
            } else {
                it.setImageResource(R.drawable.animation_onboarding_house_close)
            }
            (Objects.requireNonNull(it.drawable) as AnimationDrawable?)?.let { ic ->
                ic.setVisible(true, true)
                ic.start()
            }
        }
    }

    /**
     * Mirrors the mascot for the direction, restarts its frame animation, and shifts its start
     * margin by one getScrollOffsetPx(p) step over 720 ms.
     */
    fun animateCity(p: Float) {
        binding.imageViewMascotOnboarding?.let {
            it.scaleX = p
            (Objects.requireNonNull(it.drawable) as AnimationDrawable?)?.let { ic ->
                ic.setVisible(true, true)
                ic.start()
            }

            val layoutParams = it.layoutParams
            var marginParams =
                Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
            val currentStartMargin = marginParams.marginStart

            val animation = object : Animation() {
                override fun applyTransformation(
                    interpolatedTime: Float,
                    transformation: Transformation
                ) {
                    // The margin is the value captured at start plus offset times
                    // interpolatedTime. With an offset of 100 it is start + 50 at 0.5 and start +
                    // 100 at the end.
                    getScrollOffsetPx(p)?.let { offset ->
                        marginParams =
                            Objects.requireNonNull(it.layoutParams) as ViewGroup.MarginLayoutParams
                        marginParams.marginStart =
                            currentStartMargin + (offset.times(interpolatedTime)).toInt()
                        it.layoutParams = marginParams
                    }
                }
            }
            it.startAnimation(animation.apply {
                duration = 720
            })
        }
    }

    fun nextPage() {
        // ViewPager2 clamps the target to the adapter's range, so calling this on the last page
        // stays there. Otherwise it scrolls smoothly and fires the page callback.
        binding.viewPager2Onboarding.currentItem = binding.viewPager2Onboarding.currentItem + 1
    }

    fun previousPage() {
        // onBackPressed only calls this on pages after the first, so from there the target never
        // drops below 0.
        binding.viewPager2Onboarding.currentItem = binding.viewPager2Onboarding.currentItem - 1
    }

    /**
     * Shows an emoji icon at the start of the count line and replaces both text lines with the
     * no-match messages.
     */
    fun showNoResults() {
        binding.textViewAdvertsCountOnboarding.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_emoji_speechless,
            0,
            0,
            0
        )
        binding.textViewAdvertsCountOnboarding.text = getString(R.string.aucun_bien)
        binding.textViewAdvertsOnboarding.text = getString(R.string.ne_correspond_à_vos_critères_actuels)
    }

    private fun resetFootMargin() {
        val layoutParams = binding.imageViewAnimDoubleFoot.layoutParams
        val marginLayoutParams = Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams
        // 32 dp is the double footprint's first-page position. It is used at startup and whenever
        // animateFeet lands on page 1.
        marginLayoutParams.marginStart = 32.dp
        binding.imageViewAnimDoubleFoot.layoutParams = marginLayoutParams
    }

    /**
     * Applies the title margins from dimension resources and keeps the bottom margin. The view's
     * layout params must be MarginLayoutParams; a null value or any other params type throws.
     */
    fun applyTitleMargins(view: TextView) {
        val layoutParams = view.layoutParams
        val params =
            Objects.requireNonNull(layoutParams) as ViewGroup.MarginLayoutParams

        val marginStart =
            resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_start)
        val marginEnd =
            resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_end)
        val topMargin =
            resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_top)

        params.marginStart = marginStart
        params.marginEnd = marginEnd
        params.topMargin = topMargin
        params.bottomMargin = params.bottomMargin
        view.layoutParams = params
    }

    /**
     * Replaces the shared search and immediately fetches the matching advert count, which the
     * searchResults observer then shows.
     */
    fun setSearchConfiguration(searchConfiguration: SearchConfiguration) {
        SearchConfigurationModel.getInstance().setSearchConfiguration(searchConfiguration)
        loadSearchConfiguration()
    }

    /** The wizard's end once signed in: back to the app with the search configured. */
    fun removeOnboardingFragments() {
        // MainActivity below takes it as a new intent and opens the search (openSearchAfterOnboarding)
        startActivity(Intent(this, MainActivity::class.java).putExtra("isFromOnboarding", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // Finishing right after startActivity drops onboarding from the back stack, with a
        // slide-down exit.
        finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }

    fun showLoginSuccess() {
        // With no alert set, this ends onboarding directly through removeOnboardingFragments.
        AppUtils.showSnackbar(this, getString(R.string.connexion_réussie))
        // After sign-in the alert filled on the alert page is created for the new account.
        alert?.let { listViewModel.fetchCreateAlert(it) } ?: removeOnboardingFragments()
    }

    interface StepListener {
        fun isInitialized(): Boolean
    }

    interface AlertProvider {
        fun hasAlert(): Boolean

        fun getAlert(): CreateAlert?
    }

    interface BackHandler {
        fun isBackEnabled(): Boolean
    }

    interface ButtonListener {
        fun onNext()
    }

    interface Dismissable {
        fun dismiss()
    }

    interface Refreshable {
        fun refresh()
    }
}
