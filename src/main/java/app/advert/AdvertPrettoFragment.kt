/*
 * Shows a property price taken from the fragment arguments, with a notary fee estimate, and asks
 * the view model for a lending result as the user sets a contribution and a duration. Each
 * quantity has a text field and a seek bar that mirror each other: typing moves the bar, and
 * moving the bar rewrites the text. Every request takes the duration it is given and borrows the
 * price minus the contribution bar's progress. Results arrive through lendingResult and go to a
 * dispatcher.
 */
package app.advert

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentAdvertPrettoBinding
import app.callbacks.CallbackDispatcher
import app.filters.setFormattedText
import app.onboarding3.OnboardingTouchListener
import app.util.InputFilterMinMax
import app.utils.formatNumber
import com.torvavan.common.model.misatix.LendingBody
import com.torvavan.common.utils.extensions.observeText
import com.torvavan.greenacres.R
import partner.PartnerClickListener
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel
import viewmodel.fetchPropertyLending

class AdvertPrettoFragment : Fragment(R.layout.fragment_advert_pretto) {

    val viewModel by viewModels<MisatixViewModel>()
    val binding by fragmentBinding(FragmentAdvertPrettoBinding::bind)

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment has no
     * arguments, and getInt gives 0 when "price" is absent.
     */
    private val price
        get() = requireArguments().getInt("price")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.lendingResult.observe(viewLifecycleOwner, CallbackDispatcher(this, 11))

        this.view?.setOnTouchListener(OnboardingTouchListener.CONSUME_TOUCH)

        binding.textViewPrettoTotalPrice.text =
            getString(R.string.prix_total_x_euros).format(price.formatNumber())

        // Notary fees are estimated at 7% of the price.
        binding.textViewPrettoEstimatePrice.text =
            getString(R.string.dont_frais_de_notaires_estimés_x_euros)
                .format((price * 0.07).toInt().formatNumber())

        // The default contribution is 20% of the price, so 250000 gives 50000. The listener is
        // attached later, so this does not yet snap or send anything.
        binding.seekBarPrettoContribution.progress = (price * 0.20).toInt()
        binding.textInputEditTextPrettoContribution.setText(
            binding.seekBarPrettoContribution.progress.formatNumber()
        )

        binding.textInputEditTextPrettoContribution.filters =
            arrayOf(InputFilterMinMax(0, 300_000))

        binding.textInputEditTextPrettoContribution.observeText(viewLifecycleOwner) {
            try {
                // Whitespace such as grouping spaces is removed before parsing; text that still
                // fails to parse leaves the bar unchanged, but a request is sent anyway.
                binding.seekBarPrettoContribution.progress = it.replace(Regex("\\s"), "").toInt()
            } catch (exception: NumberFormatException) {
            }
            sendLendingRequest(binding.seekBarPrettoDuration.progress)
        }

        binding.textInputEditTextPrettoDuration.filters =
            arrayOf(InputFilterMinMax(0, 25))

        binding.textInputEditTextPrettoDuration.observeText(viewLifecycleOwner) {
            // Fewer than two characters falls back to 10, but a single valid digit is then applied
            // by the parse just below, and the seek bar's minimum raises it back to 10.
            if (it.length < 2) {
                binding.seekBarPrettoDuration.progress = 10
            }
            try {
                // An empty or non-numeric entry lands in the catch and resets the duration to 10.
                binding.seekBarPrettoDuration.progress = it.toInt()
            } catch (exception: NumberFormatException) {
                binding.seekBarPrettoDuration.progress = 10
            }
            sendLendingRequest(binding.seekBarPrettoDuration.progress)
        }

        var amount = 0
        binding.seekBarPrettoContribution.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Snap the contribution to steps of 2000.
                    amount = (value / 2000).let { it * 2000 }
                    binding.textInputEditTextPrettoContribution.setFormattedText(amount)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // Requests are sent on release only, not on every step of a drag.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    sendLendingRequest(binding.seekBarPrettoDuration.progress)
                }
            }
        )

        binding.seekBarPrettoDuration.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    binding.textInputEditTextPrettoDuration.setText("$value")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Sends the bar's own progress as the duration.
                    sendLendingRequest(seekBar.progress)
                }
            }
        )

        binding.buttonPretto.setOnClickListener(PartnerClickListener(this, 2))

        // The first request always uses a duration of 20, whatever the duration bar shows, with
        // the 20% default contribution.
        sendLendingRequest(20)
    }

    private fun sendLendingRequest(
        duration: Int
    ) {
        // The borrowed amount is price minus contribution, so 250000 and 50000 give 200000.0.
        // Contributions above the price, which the 300000 input cap allows, make it negative.
        viewModel.fetchPropertyLending(
            LendingBody(duration, (price - binding.seekBarPrettoContribution.progress).toDouble())
        )
    }

    companion object
}
