/*
 * Shows one or two radio groups of job situations and turns a choice into a navigation inside the
 * Virgil container. The second group appears only when the "count" argument is 2. Listeners set up
 * in onViewCreated call the public handlers. Each path ends either at an InfoFormFragment for that
 * situation or at the "end" VirgilKoFragment, and both are pushed on the back stack with slide
 * animations. The navigating flag, cleared in onStart, lets only the first choice after a start
 * navigate. The parent VirgilFragment, found by tag, has its progress and header group updated
 * from here.
 */
package app.virgil

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torvavan.common.utils.extensions.showAllViews
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentServiceVirgilFormSituationBinding
import filters.triptime.CheckedChangeListener as RadioCheckListener
import viewbinding.fragmentBinding

class SituationFormFragment :
    Fragment(R.layout.fragment_service_virgil_form_situation) {
    val binding by fragmentBinding(FragmentServiceVirgilFormSituationBinding::bind)
    /**
     * Looked up lazily by tag in the same manager that holds this form. VirgilFragment must
     * already be added under its simple name before first use, or the cast of the missing result
     * fails.
     */
    private val virgilFragment by lazy {
        parentFragmentManager.run {
            findFragmentByTag(VirgilFragment::class.simpleName)
        } as VirgilFragment
    }

    // Set once a navigation has started, so a second selection does not navigate again
    private var navigating: Boolean = false

    override fun onStart() {
        super.onStart()
        // Returning here with Back restarts the fragment, so clearing the flag lets the form
        // navigate again.
        navigating = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Any other count leaves the second title and group as the layout has them.
        // requireArguments throws if the fragment was created without arguments.
        if (requireArguments().getInt("count") == 2) {
            binding.apply {
                textViewTitleFormSituationTwo.showAllViews()
                radioGroupSecondFormSituation.showAllViews()
            }
        }

        binding.radioGroupFirstFormSituation.setOnCheckedChangeListener(
            RadioCheckListener(
                this,
                1
            )
        )
        binding.radioGroupSecondFormSituation.setOnCheckedChangeListener(
            CountChangeListener(
                this,
                1
            )
        )
    }

    override fun onResume() {
        super.onResume()
        virgilFragment.apply {
            setGroupVisible(true)
            // Marks step 3 of the 4 that VirgilFragment reports, so the bar goes to 300 and the
            // label is formatted with 3 and 4.
            updateProgress(3)
        }
    }

    private fun showSituationFragment(situation: String) {
        if (!navigating) {
            // The flag is set before the groups are cleared, so any handler that runs during
            // clearing returns here without starting a second transaction.
            navigating = true
            // Both groups are emptied so the form shows no choice when Back returns to it.
            binding.radioGroupFirstFormSituation.clearCheck()
            binding.radioGroupSecondFormSituation.clearCheck()
            parentFragmentManager
                .beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    replace(
                        R.id.fragmentContainerViewVirgil,
                        InfoFormFragment().apply {
                            // The situation label travels to InfoFormFragment under the
                            // "situation" key.
                            arguments = bundleOf(
                                "situation" to situation
                            )
                        },
                        InfoFormFragment::class.simpleName
                    )
                    // Popping this entry brings the form back, and its onStart then resets
                    // navigating.
                    addToBackStack(InfoFormFragment::class.simpleName)
                    commit()
                }
        }
    }

    private fun showEndScreen() {
        if (!navigating) {
            navigating = true

            binding.radioGroupFirstFormSituation.clearCheck()
            binding.radioGroupSecondFormSituation.clearCheck()

            parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                replace(
                    R.id.fragmentContainerViewVirgil,
                    VirgilKoFragment.newInstance("end"),
                    VirgilKoFragment::class.simpleName
                )
                addToBackStack(VirgilKoFragment::class.simpleName)
                commit()
            }

            // The header group comes back through onResume when Back returns to this form.
            virgilFragment.setGroupVisible(false)
        }
    }

    /**
     * With a count of 1 only the first group is shown, so any answer ends the flow. Otherwise the
     * second group decides, and some of its answers defer to the first.
     */
    // The first group's listener (CheckedChangeListener) calls these two.
    fun handleSituation(situation: String) = showSituationFragment(situation)

    fun handleOtherSituation() = resolveSelection()

    /**
     * With count 1 this ends the flow at once. Otherwise it reads the second group's current
     * check. If nothing is checked there, the id is -1, no branch matches and nothing happens.
     */
    fun resolveSelection() {
        val count = requireArguments().getInt("count")
        if (count == 1) {
            showEndScreen()
        } else {
            handleSecondGroupSelection(binding.radioGroupSecondFormSituation.checkedRadioButtonId)
        }
    }

    /**
     * CDD, inactive and self-employed end the flow. The other three open InfoFormFragment with
     * their French label. An id of -1 matches nothing, so an empty group does not navigate.
     */
    fun handleFirstGroupSelection(checkedId: Int) {
        when (checkedId) {
            R.id.radioButtonCDD -> showEndScreen()
            R.id.radioButtonCDI -> showSituationFragment("CDI")
            R.id.radioButtonContractual -> showSituationFragment("contractuel")
            R.id.radioButtonInactive -> showEndScreen()
            R.id.radioButtonLiberal -> showSituationFragment("profession libérale")
            R.id.radioButtonSelfEmployed -> showEndScreen()
        }
    }

    // Choices without a dedicated screen fall back to the answer of the first group
    fun handleSecondGroupSelection(checkedId: Int) {
        // Example: CDD in the second group with CDI in the first group opens InfoFormFragment with
        // "CDI". If the first group is empty, nothing happens.
        when (checkedId) {
            R.id.radioButtonCDDTwo -> handleFirstGroupSelection(binding.radioGroupFirstFormSituation.checkedRadioButtonId)
            R.id.radioButtonCDITwo -> showSituationFragment("CDI")
            R.id.radioButtonContractualTwo -> showSituationFragment("contractuel")
            R.id.radioButtonInactiveTwo -> handleFirstGroupSelection(binding.radioGroupFirstFormSituation.checkedRadioButtonId)
            R.id.radioButtonLiberalTwo -> showSituationFragment("profession libérale")
            R.id.radioButtonSelfEmployedTwo -> handleFirstGroupSelection(binding.radioGroupFirstFormSituation.checkedRadioButtonId)
        }
    }

    companion object
}
