/*
 * Binds a transport options form under a ScrollView root: two edit texts, four radio buttons, a
 * radio group and three texts. bind checks ten child ids in a fixed order and raises a
 * NullPointerException naming the first one missing. Once all exist, the constructor keeps the
 * root, the two edit texts and the radio group, which getRoot and the public fields expose.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TransportOptionsBinding implements ViewBinding {
  /**
   * The ScrollView root, typed as View for getRoot.
   */
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final EditText editTextAddress;

  @NonNull
  public final EditText editTextTime;

  /**
   * Found under R.id.radioGroupOptions, a different name from this field.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Argument order fixes which view reaches each parameter, since four parameters share
   * RadioButton and three share TextView.
   */
  public TransportOptionsBinding(@NonNull ScrollView rootView, @NonNull EditText editTextAddress,
                                 @NonNull EditText editTextTime,
                                 @NonNull RadioButton radioButtonBike,
                                 @NonNull RadioButton radioButtonCar,
                                 @NonNull RadioButton radioButtonTransport,
                                 @NonNull RadioButton radioButtonWalk,
                                 @NonNull RadioGroup radioGroup, @NonNull TextView textViewAddress,
                                 @NonNull TextView textViewTimeMax,
                                 @NonNull TextView textViewTitleTransport) {
    this.root = rootView;
    this.editTextAddress = editTextAddress;
    this.editTextTime = editTextTime;
    this.radioGroup = radioGroup;
  }

  /**
   * Expects the inflated transport layout's root, with the ten ids searched beneath it.
   */
  @NonNull
  public static TransportOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editTextAddress;
      EditText editTextAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.editTextTime;
      EditText editTextTime = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextTime == null) {
        break missingId;
      }

      // All four radio buttons must be present before the group itself is checked. A missing
      // button is reported even if the group exists.
      id = R.id.radioButtonBike;
      RadioButton radioButtonBike = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBike == null) {
        break missingId;
      }

      id = R.id.radioButtonCar;
      RadioButton radioButtonCar = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCar == null) {
        break missingId;
      }

      id = R.id.radioButtonTransport;
      RadioButton radioButtonTransport = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTransport == null) {
        break missingId;
      }

      id = R.id.radioButtonWalk;
      RadioButton radioButtonWalk = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWalk == null) {
        break missingId;
      }

      id = R.id.radioGroupOptions;
      RadioGroup radioGroupOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOptions == null) {
        break missingId;
      }

      id = R.id.textViewAdress;
      TextView textViewAdress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAdress == null) {
        break missingId;
      }

      id = R.id.textViewTimeMax;
      TextView textViewTimeMax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeMax == null) {
        break missingId;
      }

      id = R.id.textViewTitleTransport;
      TextView textViewTitleTransport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleTransport == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new TransportOptionsBinding((ScrollView) rootView, editTextAddress, editTextTime,
          radioButtonBike, radioButtonCar, radioButtonTransport, radioButtonWalk, radioGroupOptions,
          textViewAdress, textViewTimeMax, textViewTitleTransport);
    }
    // For example, a layout lacking the walk button passes five checks and leaves id at
    // R.id.radioButtonWalk, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
