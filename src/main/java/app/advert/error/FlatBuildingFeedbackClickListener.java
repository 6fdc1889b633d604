package app.advert.error;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import func.property.PropertyRef;

/**
 * Mode 0 selects the flat option and any other mode selects the building option; one class serves
 * both views.
 */
public final class FlatBuildingFeedbackClickListener implements View.OnClickListener {
    public final int actionId;
    public final PropertyTypeErrorFragment this$0;

    public FlatBuildingFeedbackClickListener(final PropertyTypeErrorFragment propertyTypeErrorFragment, int i) {
        this.actionId = i;
        this.this$0 = propertyTypeErrorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PropertyTypeErrorFragment this$0 = this.this$0;
                PropertyRef<Object>[] p = PropertyTypeErrorFragment.delegatedProperties;
                Intrinsics.checkParameter(this$0, "this$0");
                TextView textView = this$0.getBinding().textViewFlatFeedback;
                Intrinsics.checkExpression(textView, "binding.textViewFlatFeedback");
                // Passes the tapped option's own view, so the selection is tied to that view.
                this$0.selectPropertyType(textView);
                return;
            default:
                PropertyTypeErrorFragment this$02 = this.this$0;
                PropertyRef<Object>[] p2 = PropertyTypeErrorFragment.delegatedProperties;
                Intrinsics.checkParameter(this$02, "this$0");
                TextView textView2 = this$02.getBinding().textViewBuildingFeedback;
                Intrinsics.checkExpression(textView2, "binding.textViewBuildingFeedback");
                // Building option; actionId values other than 0 land here.
                this$02.selectPropertyType(textView2);
                return;
        }
    }
}
