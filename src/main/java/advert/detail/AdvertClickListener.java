/*
 * Handles click actions for advert screens: opening an advert's page from the overview, toggling
 * an advert's favorite state, opening its source page, and opening the contact form from a web
 * view. Each navigation branch gets the fragment's AdvertViewModel and the activity's support
 * FragmentManager and hands the navigation to that view model. The favorite branch instead sends
 * an add or remove request through the message view model.
 */
package advert.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.favorite.Favorites;
import com.torvavan.greenacres.R;

import java.util.Collections;
import java.util.Objects;

import account.WebViewFragment;
import analytics.AnalyticsHolder;
import bundle.BundleBuilder;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import helpers.AppContextHolder;
import viewmodel.AdvertViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * The index picks the action and also the type of target: 0 and 1 cast it to AdvertFragment, any
 * other value to WebViewFragment, so a mismatch fails with ClassCastException on click.
 * The overview's source link uses index -1 (target AdvertOverviewFragment).
 */
public final class AdvertClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Advert advert;
    public final boolean showSourceForLookingPage;
    public final String sourceUrl;

    /**
     * The caller supplies the index; the overview-only fields are fixed to false and null.
     */
    public AdvertClickListener(Fragment fragment, Advert advert, int index) {
        this.index = index;
        this.target = fragment;
        this.advert = advert;
        this.showSourceForLookingPage = false;
        this.sourceUrl = null;
    }

    /**
     * Always uses index -1; the boolean decides whether the click opens urlSource or the advert
     * itself.
     */
    public AdvertClickListener(boolean showSource, AdvertOverviewFragment advertOverviewFragment, String urlSource, Advert advert) {
        this.index = -1;
        this.showSourceForLookingPage = showSource;
        this.target = advertOverviewFragment;
        this.sourceUrl = urlSource;
        this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case -1: {
                boolean showSource = this.showSourceForLookingPage;
                AdvertOverviewFragment fragment = (AdvertOverviewFragment) this.target;
                String urlSource = this.sourceUrl;
                Advert advert = this.advert;

                // The source click is logged before navigation, whichever page is then opened.
                AnalyticsHolder.getAnalytics(AppContextHolder.instance).logEvent("click_source_url", (Bundle) BundleBuilder.of(8, "site_id", "ga").bundle);
                if (Objects.equals("flavorone", "flavortwo")) {
                    Adjust.trackEvent(new AdjustEvent("ono2ka"));
                }
                if (showSource) {
                    AdvertViewModel viewModel = fragment.getViewModel();
                    Resources resources = fragment.getResources();
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    // Opens the page at urlSource; a null urlSource is passed through unchanged.
                    viewModel.showAdvertPageByUrl(resources, supportFragmentManager, urlSource, false);
                } else {
                    AdvertViewModel viewModel = fragment.getViewModel();
                    Resources resources = fragment.getResources();
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    Bundle arguments = fragment.getArguments();
                    // isPush is null when the fragment has no arguments, and false when arguments
                    // exist without that key, since Bundle.getBoolean defaults to false.
                    viewModel.showAdvertPage(resources, supportFragmentManager, advert, arguments == null ? null : Boolean.valueOf(arguments.getBoolean("isPush")));
                }
                return;
            }
            case 0:
                // Toggle the favorite state of the advert.
                AdvertFragment fragment = (AdvertFragment) this.target;
                Advert advert = this.advert;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(advert, "$advert");

                // isAdvertLoaded decides the direction: true sends a remove request and false an
                // add request. The flag is not changed here, so repeated taps repeat the same
                // request until something else updates it.
                if (fragment.isAdvertLoaded) {

                    // A null id becomes the empty string, so Favorites always receives a
                    // one-element list.
                    String id = advert.getId();
                    if (id == null) {
                        id = "";
                    }

                    fragment.getMessageViewModel().fetchRemoveFavorites(new Favorites(Collections.singletonList(id)));

                    // Issue some haptic/tactile feedback.
                    View view2 = fragment.getView();
                    // getView is null once the fragment's view is destroyed; the request above is
                    // sent either way.
                    if (view2 != null) {
                        view2.performHapticFeedback(0);
                    }
                } else {

                    String id2 = advert.getId();
                    if (id2 == null) {
                        id2 = "";
                    }

                    fragment.getMessageViewModel().fetchAddFavorites(new Favorites(Collections.singletonList(id2)));

                    // Issue some haptic/tactile feedback.
                    View view3 = fragment.getView();
                    if (view3 != null) {
                        view3.performHapticFeedback(0);
                    }
                }
                return;
            case 1:
                // Open the advert's source page.
                AdvertFragment fragment2 = (AdvertFragment) this.target;
                Advert advert2 = this.advert;
                AdvertFragment.Companion companion2 = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(advert2, "$advert");

                AdvertViewModel contactViewModel = fragment2.getContactViewModel();
                Resources resources = fragment2.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                FragmentManager supportFragmentManager = fragment2.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");

                // Uses the advert's own source URL, unlike the overview branch, which uses the URL
                // given to the constructor.
                contactViewModel.showAdvertPageByUrl(resources, supportFragmentManager, advert2.getSourceUrl(), false);
                return;
            default:
                WebViewFragment fragment3 = (WebViewFragment) this.target;
                Advert advert3 = this.advert;
                WebViewFragment.Factory companion3 = WebViewFragment.Factory;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");

                // A ViewModelProvider scoped to the WebViewFragment returns the view model already
                // held for that fragment, or creates one.
                AdvertViewModel viewModel = new ViewModelProvider(fragment3).get(AdvertViewModel.class);
                boolean logged = AppContextHolder.isLoggedIn(fragment3);
                FragmentManager supportFragmentManager2 = fragment3.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "requireActivity().supportFragmentManager");
                Intrinsics.checkNotNullExpressionValue(advert3, "advert");
                Bundle args = fragment3.getArguments();
                Boolean isPush = args != null ? Boolean.valueOf(args.getBoolean("isPush")) : null;

                // Opens the contact form in fragmentContainerViewMain with the login state and
                // push flag; the last two arguments are fixed to null and false.
                viewModel.openContactForm(logged, R.id.fragmentContainerViewMain, supportFragmentManager2, advert3, isPush, null, false);
                return;
        }
    }
}
