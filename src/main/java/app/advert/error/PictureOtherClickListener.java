package app.advert.error;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import func.property.PropertyRef;

/**
 * Mode 0 picks the picture option and any other mode picks the "other" option; both go through
 * handleOptionClick.
 */
public final class PictureOtherClickListener implements View.OnClickListener {
    public final int actionId;
    public final AdvertErrorTypeFragment this$0;

    public PictureOtherClickListener(final AdvertErrorTypeFragment advertErrorTypeFragment, int i) {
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
                TextView textView = this$0.getBinding().textViewPicture;
                Intrinsics.checkExpression(textView, "binding.textViewPicture");
                // Passes the tapped option's view, so the fragment handles the exact view.
                this$0.handleOptionClick(textView);
                return;
            default:
                AdvertErrorTypeFragment this$02 = this.this$0;
                PropertyRef<Object>[] p2 = AdvertErrorTypeFragment.bindingProperties;
                Intrinsics.checkParameter(this$02, "this$0");
                TextView textView2 = this$02.getBinding().textViewOther;
                Intrinsics.checkExpression(textView2, "binding.textViewOther");
                // "Other" option; actionId values other than 0 land here.
                this$02.handleOptionClick(textView2);
                return;
        }
    }
}
