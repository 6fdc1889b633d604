/*
 * Lets the user pick one kind of error to report about an advert. The first option tapped starts a
 * 700 ms background transition, is marked activated and produces a UserFeedback built from the
 * fragment arguments and the stored visitor phone. The price, purchase and description options
 * send that feedback at once with a single flag set. Location, sold/rent, picture, property type,
 * scam and other post a switch to a follow-up fragment after 700 ms, with scam and other passing
 * their own tags. clickedView is the shared gate: handleOptionClick ignores taps while it is set,
 * and an error from feedbackResult clears it and undoes the highlight so another option can be
 * chosen.
 */
package app.advert.error

import android.content.res.Configuration
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import account.ClickRouter
import advert.detail.AdvertActionRunnable
import app.binding.AdvertErrorTypeBinding
import app.util.AppPrefs
import androidx.viewbinding.ViewBindings as ViewLookup
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.common.utils.extensions.showConfirmationFeedbackDialog
import com.torvavan.common.utils.extensions.showErrorMessage
import network.Resource
import com.torvavan.greenacres.R
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.BotViewModel

class AdvertErrorTypeFragment : Fragment(R.layout.fragment_advert_error_type) {

    /** The delayed switch to the chosen error screen (AdvertActionRunnable), cleared when it runs. */
    @JvmField var pendingAction: Runnable? = null

    val binding by fragmentBinding(AdvertErrorBinder)


    /**
     * Scoped to this fragment; results of sendFeedback arrive on feedbackResult, observed in
     * onViewCreated.
     */
    val viewModel: BotViewModel by viewModels()

    /**
     * The option chosen first. It is cleared when the view is recreated or a direct send fails,
     * so the screen accepts one choice at a time.
     */
    var clickedView: TextView? = null


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins change only in landscape; in portrait the current layout params are left as they
        // are.
        if (AppContextHolder.isLandscape(this)) {
            // Apply the error margin to the start and end of the picture option, keeping top and bottom.
            val layoutParams = binding.textViewPicture.layoutParams as ViewGroup.MarginLayoutParams

            // getDimensionPixelOffset converts the dimension to whole pixels by truncating.
            val startEnd = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
            val top = layoutParams.topMargin
            val bottom = layoutParams.bottomMargin

            layoutParams.marginStart = startEnd
            layoutParams.topMargin = top
            layoutParams.marginEnd = startEnd
            layoutParams.bottomMargin = bottom
            // Assigning the params back is what makes the view apply the new margins.
            binding.textViewPicture.layoutParams = layoutParams
        }
    }




    fun navigateDelayed(fragment: Fragment, tag: String?) {
        // The 700 ms delay equals the background transition time in handleOptionClick, so the
        // highlight can finish before the runnable runs. The Handler is on the main looper, so the
        // runnable runs on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(AdvertActionRunnable(this, fragment, tag, 1), 700)
    }

    // Only the first chosen option is handled; later clicks are ignored.
    fun handleOptionClick(view: TextView) {
        // Setting clickedView before any work blocks repeat taps even while a send is in flight.
        if (clickedView != null) return
        clickedView = view
        // The option's background must be a TransitionDrawable, or this cast throws;
        // startTransition(700) fades to its second layer.
        val transition = view.background as TransitionDrawable
        transition.startTransition(700)
        view.isActivated = true

        // Missing arguments or keys do not fail: Kotlin's toString on null yields the text "null",
        // so an absent advertId is sent as "null".
        val entity = UserFeedback(
            arguments?.get("advertId").toString(),
            arguments?.get("sourceUrl").toString(),
            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.read().toString()
        )

        // Matches by the view itself. A view matching no branch does nothing, yet it stays in
        // clickedView, so later taps are still ignored. Each copy sets exactly one flag and keeps
        // the other fields as built.
        when (view) {
            binding.textViewLocation -> navigateDelayed(ErrorLocationFragment(), null)
            binding.textViewSoldOrRent -> navigateDelayed(AdvertErrorAvailableFragment(), null)
            binding.textViewPrice -> viewModel.sendFeedback(entity.copy(price = true))
            binding.textViewPicture -> navigateDelayed(AdvertErrorPhotosFragment(), null)
            binding.textViewPurchase -> viewModel.sendFeedback(entity.copy(advertType = true))
            binding.textViewDescription -> viewModel.sendFeedback(entity.copy(summary = true))
            binding.textViewPropertyType -> navigateDelayed(PropertyTypeErrorFragment(), null)
            binding.textViewScam -> navigateDelayed(AdvertErrorOtherFragment(), "scam")
            binding.textViewOther -> navigateDelayed(AdvertErrorOtherFragment(), "other")
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so a recreated view starts with no option chosen.
        clickedView = null

        arguments?.let {
            // "rentals" selects the already-rented text, any other non-null value the already-sold
            // text, and a missing value keeps the layout's text.
            when (it.get("advertType")) {
                "rentals" -> binding.textViewSoldOrRent.text = getString(R.string.bien_déjà_loué)
                null -> return@let
                else -> binding.textViewSoldOrRent.text = getString(R.string.bien_déjà_vendu)
            }
        }

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. Only the
        // direct-send options produce results here.
        viewModel.feedbackResult.observe(viewLifecycleOwner) {
            if (it is Resource.Success) showConfirmationFeedbackDialog(requireActivity())
            else if (it is Resource.Error) {
                showErrorMessage(binding.root)
                clickedView?.let { v ->
                    v.isActivated = false
                    (v.background as TransitionDrawable).resetTransition()
                }
                // Cleared after the reset so the next tap is accepted again.
                clickedView = null
            }
        }

        // Each listener class is shared by two options and told apart by its second argument, 0 or
        // 1; purchase uses ClickRouter with code 6.
        binding.textViewLocation.setOnClickListener(LocationDescriptionClickListener(this, 0))
        binding.textViewSoldOrRent.setOnClickListener(SoldRentPropertyTypeClickListener(this, 0))
        binding.textViewPrice.setOnClickListener(PriceScamClickListener(this, 0))
        binding.textViewPicture.setOnClickListener(PictureOtherClickListener(this, 0))
        binding.textViewPurchase.setOnClickListener(ClickRouter(this, 6))
        binding.textViewDescription.setOnClickListener(LocationDescriptionClickListener(this, 1))
        binding.textViewPropertyType.setOnClickListener(SoldRentPropertyTypeClickListener(this, 1))
        binding.textViewScam.setOnClickListener(PriceScamClickListener(this, 1))
        binding.textViewOther.setOnClickListener(PictureOtherClickListener(this, 1))
    }

    /**
     * Follows the same chain as the tutorial binder. Ten views are looked up, and i keeps the id
     * of the first missing one.
     */
    object AdvertErrorBinder : (View) -> AdvertErrorTypeBinding {
        override fun invoke(view: View): AdvertErrorTypeBinding {
            var i = R.id.textViewDescription
            val textDescription = ViewLookup.findChildViewById<TextView>(view, i)
            if (textDescription != null) {
                i = R.id.textViewLocation
                val textLocation = ViewLookup.findChildViewById<TextView>(view, i)
                if (textLocation != null) {
                    i = R.id.textViewOther
                    val textOther = ViewLookup.findChildViewById<TextView>(view, i)
                    if (textOther != null) {
                        i = R.id.textViewPicture
                        val textPicture = ViewLookup.findChildViewById<TextView>(view, i)
                        if (textPicture != null) {
                            i = R.id.textViewPrice
                            val textPrice = ViewLookup.findChildViewById<TextView>(view, i)
                            if (textPrice != null) {
                                i = R.id.textViewPropertyType
                                val textPropertyType = ViewLookup.findChildViewById<TextView>(view, i)
                                if (textPropertyType != null) {
                                    i = R.id.textViewPurchase
                                    val textPurchase = ViewLookup.findChildViewById<TextView>(view, i)
                                    if (textPurchase != null) {
                                        i = R.id.textViewScam
                                        val textScam = ViewLookup.findChildViewById<TextView>(view, i)
                                        if (textScam != null) {
                                            i = R.id.textViewSoldOrRent
                                            val textSoldOrRent = ViewLookup.findChildViewById<TextView>(view, i)
                                            if (textSoldOrRent != null) {
                                                i = R.id.textViewTitle
                                                val textTitle = ViewLookup.findChildViewById<TextView>(view, i)
                                                if (textTitle != null) {
                                                    // The root must be a ScrollView, or this cast
                                                    // throws. The arguments are positional and must
                                                    // follow the constructor's parameter order.
                                                    return AdvertErrorTypeBinding(
                                                        view as ScrollView,
                                                        textDescription,
                                                        textLocation,
                                                        textOther,
                                                        textPicture,
                                                        textPrice,
                                                        textPropertyType,
                                                        textPurchase,
                                                        textScam,
                                                        textSoldOrRent,
                                                        textTitle
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reports the first required view that was not found, by its resource name.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                i
            )}")
        }
    }
}
