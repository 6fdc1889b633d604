/*
 * Wraps the alert settings layout so callers can reach its child views through typed public
 * fields. bind looks up each required child by resource ID in a fixed order. It either hands every
 * found view to the constructor or throws, naming the first ID that was not found. The constructor
 * keeps the root and eight child views; two of the TextViews that bind requires are passed in but
 * never stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertSettingsBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final RecyclerView recyclerViewCriteria;

    @NonNull
    public final SwitchMaterial switchEmailAlert;

    @NonNull
    public final SwitchMaterial switchPushNotificationsAlert;

    @NonNull
    public final TextInputEditText textInputEditTextEmailAlert;

    @NonNull
    public final TextInputLayout textInputLayoutEmailAlert;

    @NonNull
    public final TextView textViewAlertEmailTitle;

    @NonNull
    public final TextView textViewAlertTitle;

    @NonNull
    public final TextView textViewPeriodicityAlert;

    /**
     * Parameters follow bind's lookup order. textView3 and textView5 are accepted, but no field
     * keeps them. As a result, textViewPeriodicityAlert receives textView4, the fourth TextView,
     * and not the third.
     */
    public AlertSettingsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull SwitchMaterial switchMaterial, @NonNull SwitchMaterial switchMaterial2, @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
    // The root is the view passed to bind, cast to ConstraintLayout; getRoot returns this exact
    // object.
    this.root = constraintLayout;
        this.recyclerViewCriteria = recyclerView;
        // Both switches are SwitchMaterial, email first and push second, so swapping them at a
        // call site still compiles but swaps the fields.
        this.switchEmailAlert = switchMaterial;
        this.switchPushNotificationsAlert = switchMaterial2;
        this.textInputEditTextEmailAlert = textInputEditText;
        this.textInputLayoutEmailAlert = textInputLayout;
        this.textViewAlertEmailTitle = textView;
        this.textViewAlertTitle = textView2;
        this.textViewPeriodicityAlert = textView4;
    }

    /**
     * Each lookup runs only if the previous one found its view, and id always holds the ID of the
     * latest lookup. For example, if recyclerViewCriteria and switchEmailAlert are found but
     * switchPushNotificationsAlert is not, id is left at R.id.switchPushNotificationsAlert, the
     * later lookups are skipped, and the exception names that resource.
     */
    @NonNull
    public static AlertSettingsBinding bind(@NonNull View view) {
        int id = R.id.recyclerViewCriteria;
        // findChildViewById returns null when no child carries the ID, which drives the nesting
        // below; the cast expects a RecyclerView under that ID.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.switchEmailAlert;
            SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
            if (switchMaterial != null) {
                id = R.id.switchPushNotificationsAlert;
                SwitchMaterial switchMaterial2 = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
                if (switchMaterial2 != null) {
                    id = R.id.textInputEditTextEmailAlert;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                    if (textInputEditText != null) {
                        id = R.id.textInputLayoutEmailAlert;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                        if (textInputLayout != null) {
                            id = R.id.textViewAlertEmailTitle;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.textViewAlertTitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    // textViewInfoSettingsPush, and textViewPeriodicityAlertTitle
                                    // further down, must both exist for bind to succeed, even
                                    // though the constructor stores neither.
                                    id = R.id.textViewInfoSettingsPush;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView3 != null) {
                                        id = R.id.textViewPeriodicityAlert;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView4 != null) {
                                            id = R.id.textViewPeriodicityAlertTitle;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView5 != null) {
                                                // The root is cast only after all ten lookups
                                                // succeed, so a root of another type fails with
                                                // ClassCastException rather than the missing-view
                                                // error.
                                                return new AlertSettingsBinding((ConstraintLayout) view, recyclerView, switchMaterial, switchMaterial2, textInputEditText, textInputLayout, textView, textView2, textView3, textView4, textView5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the integer
        // id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
