package advert.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.favorite.Favorites;
import com.torvavan.greenacres.R;

import account.WebViewFragment;
import helpers.AppContextHolder;
import viewmodel.AdvertViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * The index picks the action and also the type of target: 0 and 1 cast it to AdvertFragment, any
 * other value to WebViewFragment, so a mismatch fails with ClassCastException on click.
 */
public final class AdvertClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Advert advert;

    public AdvertClickListener(Fragment fragment, Advert advert, int index) {
        this.index = index;
        this.target = fragment;
        this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Toggle the favorite state of the advert.
                AdvertFragment fragment = (AdvertFragment) this.target;
                Advert advert = this.advert;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(advert, "$advert");

                // The loaded flag decides the direction: when set, the advert is removed from
                // favorites, otherwise added.
                if (fragment.isAdvertLoaded) {

                    // A missing id becomes an empty string, so the favorites request is still sent
                    // instead of failing on null.
                    String id = advert.getId();
                    if (id == null) {
                        id = "";
                    }

                    fragment.getMessageViewModel().removeFavorites(new Favorites(d.h_2.n(id)));

                    // Issue some haptic/tactile feedback.
                    View view2 = fragment.getView();
                    if (view2 != null) {
                        // Haptic feedback needs the fragment's view; once the view is destroyed it
                        // is skipped and the favorite change still goes ahead.
                        view2.performHapticFeedback(0);
                    }
                } else {

                    String id2 = advert.getId();
                    if (id2 == null) {
                        id2 = "";
                    }

                    fragment.getMessageViewModel().addFavorites(new Favorites(d.h_2.n(id2)));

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

                // The trailing 8 is the defaults mask of the generated helper, so the null
                // argument before it takes its default value.
                AdvertViewModel.openAdvertPage$default(contactViewModel, resources, supportFragmentManager, advert2.getSourceUrl(), null, 8);
                return;
            default:
                WebViewFragment fragment3 = (WebViewFragment) this.target;
                Advert advert3 = this.advert;
                WebViewFragment.Companion companion3 = WebViewFragment.factory;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");

                AdvertViewModel viewModel = (AdvertViewModel) fragment3.viewModel.getValue();
                boolean logged = AppContextHolder.isLoggedIn(fragment3);
                FragmentManager supportFragmentManager2 = fragment3.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "requireActivity().supportFragmentManager");
                Intrinsics.checkNotNullExpressionValue(advert3, "advert");
                Bundle args = fragment3.getArguments();
                // isPush stays null when the fragment has no arguments, and false when the key is
                // absent from them.
                Boolean isPush = args != null ? Boolean.valueOf(args.getBoolean("isPush")) : null;

                // The mask 96 lets the two trailing null arguments take their defaults.
                AdvertViewModel.openContact$default(viewModel, logged, R.id.fragmentContainerViewMain, supportFragmentManager2, advert3, isPush, null, null, 96);
                return;
        }
    }
}
