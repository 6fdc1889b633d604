package advert.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torvavan.common.model.advert.Advert;

import java.util.Objects;

import helpers.AppContextHolder;
import events.AdjustEvents;
import bundle.BundleBuilder;
import analytics.AnalyticsHolder;
import viewmodel.AdvertViewModel;

public final class AdvertClickListener implements View.OnClickListener {
    public final AdvertOverviewFragment fragment;
    public final Advert advert;
    public final boolean showSourceForLookingPage;
    public final String sourceUrl;

    public AdvertClickListener(boolean showSource, AdvertOverviewFragment advertOverviewFragment, String urlSource, Advert advert) {
        this.showSourceForLookingPage = showSource;
        this.fragment = advertOverviewFragment;
        this.sourceUrl = urlSource;
        this.advert = advert;
    }

    @Override
    public void onClick(View view) {
        boolean showSource = this.showSourceForLookingPage;
        AdvertOverviewFragment fragment = this.fragment;
        String urlSource = this.sourceUrl;
        Advert advert = this.advert;

        // The click is logged before navigating, on both paths.
        AnalyticsHolder.getAnalytics(AppContextHolder.instance).logEvent("click_source_url", (Bundle) BundleBuilder.of(8, "site_id", "ga").bundle);
        if (Objects.equals("flavorone", "flavortwo")) {
            AdjustEvents.track("ono2ka");
        }
        // When true, opens the raw source URL. Otherwise opens the advert page for the advert
        // object.
        if (showSource) {
            AdvertViewModel viewModel = fragment.getViewModel();
            Resources resources = fragment.getResources();
            FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
            AdvertViewModel.openAdvertPage$default(viewModel, resources, supportFragmentManager, urlSource, null, 8);
        } else {
            AdvertViewModel viewModel = fragment.getViewModel();
            Resources resources = fragment.getResources();
            FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
            Bundle arguments = fragment.getArguments();
            // Without fragment arguments isPush is passed as null, not false.
            viewModel.showAdvertPage(resources, supportFragmentManager, advert, arguments == null ? null : Boolean.valueOf(arguments.getBoolean("isPush")));
        }
    }
}
