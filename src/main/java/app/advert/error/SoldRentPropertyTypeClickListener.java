package app.advert.error;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import func.property.PropertyRef;

/**
 * Mode 0 picks the sold-or-rent option and any other mode picks the property type option; both go
 * through handleOptionClick.
 */
public final class SoldRentPropertyTypeClickListener implements View.OnClickListener {
    public final int actionId;
    public final AdvertErrorTypeFragment this$0;

    public SoldRentPropertyTypeClickListener(final AdvertErrorTypeFragment advertErrorTypeFragment, int i) {
        this.actionId = i;
        this.this$0 = advertErrorTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AdvertErrorTypeFragment this$0 = this.this$0;
                PropertyRef<Object>[] p = AdvertErrorTypeFragment.bindingProperties;
                Intrinsics.checkParameter(this$0, "this$0");
                TextView textView = this$0.getBinding().textViewSoldOrRent;
                Intrinsics.checkExpression(textView, "binding.textViewSoldOrRent");
                // Passes the tapped option's view, so the fragment handles the exact view.
                this$0.handleOptionClick(textView);
                return;
            default:
                AdvertErrorTypeFragment this$02 = this.this$0;
                PropertyRef<Object>[] p2 = AdvertErrorTypeFragment.bindingProperties;
                Intrinsics.checkParameter(this$02, "this$0");
                TextView textView2 = this$02.getBinding().textViewPropertyType;
                Intrinsics.checkExpression(textView2, "binding.textViewPropertyType");
                // Property type option; actionId values other than 0 land here.
                this$02.handleOptionClick(textView2);
                return;
        }
    }
}
