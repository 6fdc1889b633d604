/*
 * Shows a web page, along with an optional toolbar and contact and advert buttons, and takes every
 * setting from the argument bundle that Factory builds. The hideNav flag is read in onAttach,
 * onResume and onDetach to hide the host MainActivity's bottom navigation while the page is shown
 * and to restore it afterwards. onViewCreated reads title, backIcon, shouldDisplayButtons, advert
 * and url to set up the toolbar, the buttons and the page load. Progress is reported back through
 * WebPageClient, which toggles this fragment's progress bar.
 */
package account

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import advert.detail.AdvertClickListener
import analytics.tracking.AppHelpers
import com.google.gson.Gson
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.hideKeyboard
import com.torvavan.greenacres.R
import app.binding.FragmentWebviewBinding
import com.bratenex.view.index.MainActivity
import logging.Logger
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.AdvertViewModel

class WebViewFragment : Fragment(R.layout.fragment_webview) {

    val viewModel: AdvertViewModel by viewModels()
    val binding by fragmentBinding(FragmentWebviewBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hiding happens only on tablet layouts, but onDetach restores the bar whenever hideNav is
        // set, whatever the layout.
        arguments?.let {
            if (it.getBoolean("hideNav") == true) {

                if (AppContextHolder.isTabletLayout(this))
                    (activity as MainActivity).hideBottomNavigation()
            }

        }
    }

    /**
     * Shows the bottom navigation again on the way out. This runs before super.onDetach, while the
     * activity is still reachable.
     */
    override fun onDetach() {
        arguments?.let {
            if (it.getBoolean("hideNav") == true) {
                (activity as MainActivity).showBottomNavigation()
            }
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        arguments?.let {
            if (it.getBoolean("hideNav") == true) {
                if (AppContextHolder.isTabletLayout(this))
                    // On tablet layouts, only pages whose title matches one of these two string
                    // resources hide the bottom navigation again on resume.
                    if (it.getString("title") == getString(R.string.jaltator) || it.getString("title") == getString(R.string.pretto)) {
                        (activity as MainActivity).hideBottomNavigation()
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { hideKeyboard(it) }
        // When nested inside AccountMainFragment, the whole app bar is hidden, so the backIcon
        // argument only matters when the fragment stands on its own.
        if (parentFragment is AccountMainFragment) {
            binding.appBarLayoutWebView.hide()
        } else {
            if (arguments?.getBoolean("backIcon") == true)
                binding.toolbarWebView.navigationIcon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_back
                )
            else
                binding.toolbarWebView.navigationIcon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_close
                )
        }
        // requireArguments throws if the fragment has no bundle; newInstance always sets one.
        binding.toolbarWebView.title = requireArguments().getString("title")
        // Both icons pop the back stack of the fragment manager that holds this fragment; only the
        // drawable differs.
        binding.toolbarWebView.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }


        if (requireArguments().getBoolean("shouldDisplayButtons")) {
            // The advert arrives as a JSON string and Gson parses it into an Advert; the code
            // below reads its program and agency account.
            val advert = Gson().fromJson(
                requireArguments().getString("advert"),
                Advert::class.java
            )


            with(viewModel) {
                // Whether contact is allowed depends on whether the advert has a program and on
                // its agency account fields; each of those fields is null when agencyAccount is
                // missing.
                if (
                    canContact(
                        advert.program != null,
                        advert.agencyAccount?.isAccountReachable,
                        advert.agencyAccount?.hasHiddenContactInfo,
                        advert.agencyAccount?.phone,
                        advert.agencyAccount?.accountType
                    )
                ) {
                    binding.buttonContactWebView.setOnClickListener {
                        AppHelpers.sendSms(
                            requireActivity(),
                            advert.agencyAccount?.phone
                        )
                    }
                } else {
                    // When contact is refused, the button stays visible but is disabled rather
                    // than hidden.
                    binding.buttonContactWebView.isEnabled = false
                }

                binding.buttonAdvertWebView.setOnClickListener(AdvertClickListener(this@WebViewFragment, advert, 2))
            }
        } else {
            // Without buttons, the group holding them is hidden and no advert is parsed, so the
            // advert argument may be null in this case.
            binding.groupWebView.hide()
        }


        // Set before any load, so the first page's start and finish also reach the progress bar.
        binding.webView.webViewClient = WebPageClient(this)
        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            databaseEnabled = true
            // A minimum of 1 leaves very small page font sizes unchanged.
            minimumFontSize = 1
            minimumLogicalFontSize = 1
        }

        requireArguments().getString("url")?.let {
            Logger.d("webview url $it")

            // PDF files are shown through an embedded online viewer
            if (it.endsWith(".pdf")) {
                // The check is case-sensitive and applies to the end of the whole string, so an
                // address ending in .PDF, or one with a query after .pdf, is loaded directly.
                binding.webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$it")
            } else {
                binding.webView.loadUrl(it)
            }
        }
    }

    companion object Factory {

        /**
         * The Boolean values are stored as given; a null hideNav or backIcon reads back as false
         * through getBoolean, the same as the default.
         */
        fun newInstance(
            advert: String?,
            title: String,
            url: String?,
            shouldDisplayButtons: Boolean,
            isPush: Boolean?,
            hideNav: Boolean? = false,
            backIcon: Boolean? = false
        ) = WebViewFragment().apply {
            arguments = bundleOf(
                "advert" to advert,
                "title" to title,
                "url" to url,
                "shouldDisplayButtons" to shouldDisplayButtons,
                "isPush" to isPush,
                "hideNav" to hideNav,
                "backIcon" to backIcon
            )
        }

    }


}
