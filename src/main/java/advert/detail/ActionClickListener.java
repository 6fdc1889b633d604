/*
 * Turns one click callback into one of three actions chosen by index: 0 reveals an advert's
 * contact details on an AdvertFragment, 1 opens the price-change dialog of an AdvertPriceFragment,
 * and any other value forwards an alert's settings click from an AlertsAdapter. The required
 * runtime types of target and arg depend on index, so a mismatch fails with ClassCastException
 * only when the view is clicked.
 */
package advert.detail;

import android.view.View;

import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.common.utils.extensions.ExtensionsKt;

import java.util.List;

import advert.price.AdvertPriceFragment;
import alerts.AlertsAdapter;
import kotlin.jvm.internal.Intrinsics;

// A single class for handling multiple click listeners.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the alerts branch.
     */
    public final int index;
    public final Object target;
    /**
     * Second context object: the AdvertFragment for index 0, the price list for 1, otherwise the
     * AlertResponse.
     */
    public final Object arg;

    public ActionClickListener(Object target, Object arg, int index) {
        this.index = index;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Reveal the contact details and enable the contact buttons.
                View contactView = (View) this.target;
                AdvertFragment fragment = (AdvertFragment) this.arg;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                // Fails fast with an exception if the fragment is null, before any view is
                // touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                ExtensionsKt.hide(contactView);

                View buttonAdvertMessage = fragment.getBinding().buttonMessageAdvert;
                Intrinsics.checkNotNullExpressionValue(buttonAdvertMessage, "binding.buttonMessageAdvert");
                // Enabling both buttons and then setting alpha to 1.0 makes the message and call
                // buttons usable and fully opaque once the contact overlay is hidden.
                buttonAdvertMessage.setEnabled(true);

                View imageButtonCall = fragment.getBinding().imageButtonCallAdvert;
                Intrinsics.checkNotNullExpressionValue(imageButtonCall, "binding.imageButtonCallAdvert");
                imageButtonCall.setEnabled(true);

                fragment.getBinding().buttonMessageAdvert.setAlpha(1.0f);
                fragment.getBinding().imageButtonCallAdvert.setAlpha(1.0f);

                fragment.getBinding().contactDetailsView.setVisibility(View.VISIBLE);
                fragment.getBinding().contactHeaderView.setVisibility(View.VISIBLE);
                return;
            case 1:
                AdvertPriceFragment fragment2 = (AdvertPriceFragment) this.target;
                List advertDeltaPriceDtos = (List) this.arg;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(advertDeltaPriceDtos, "$advertDeltaPriceDtos");

                fragment2.showDeltaPricesDialog(advertDeltaPriceDtos);
                return;
            default:
                AlertsAdapter adapter = (AlertsAdapter) this.target;
                AlertResponse alertResponse = (AlertResponse) this.arg;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(alertResponse, "$alertResponse");

                AlertsAdapter.AlertListener alertListener = adapter.getListener();
                // With a null listener the click is dropped without any effect.
                if (alertListener != null) {
                    alertListener.onSettingsClicked(alertResponse);
                    return;
                }
                return;
        }
    }
}
