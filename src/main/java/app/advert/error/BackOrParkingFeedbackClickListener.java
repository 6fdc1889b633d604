package app.advert.error;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import func.property.PropertyRef;

/**
 * Mode 0 goes back and any other mode selects the parking option; one class serves both buttons.
 */
public final class BackOrParkingFeedbackClickListener implements View.OnClickListener {
    public final int actionId;
    public final PropertyTypeErrorFragment this$0;

    public BackOrParkingFeedbackClickListener(final PropertyTypeErrorFragment propertyTypeErrorFragment, int i) {
        this.actionId = i;
        this.this$0 = propertyTypeErrorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                Fragment this$0 = this.this$0;
                PropertyRef<Object>[] p = PropertyTypeErrorFragment.delegatedProperties;
                Intrinsics.checkParameter(this$0, "this$0");
                // Pops this fragment's own back stack entry from the parent manager.
                this$0.getParentFragmentManager().popBackStack();
                return;
            default:
                PropertyTypeErrorFragment this$02 = this.this$0;
                PropertyRef<Object>[] p2 = PropertyTypeErrorFragment.delegatedProperties;
                Intrinsics.checkParameter(this$02, "this$0");
                TextView textView = this$02.getBinding().textViewParkingFeedback;
                Intrinsics.checkExpression(textView, "binding.textViewParkingFeedback");
                // Passes the parking view itself, so the selection is tied to that view.
                this$02.selectPropertyType(textView);
                return;
        }
    }
}
