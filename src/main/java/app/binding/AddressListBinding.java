/*
 * Wraps an inflated address-list layout. bind looks up an edit text, a close image, a progress bar
 * and a recycler view under a given root, in that fixed order, and returns them in one immutable
 * holder. getRoot hands back that root as a ConstraintLayout. The first lookup that yields null
 * stops the search and becomes a NullPointerException naming that view's resource.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AddressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextAddress;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recyclerViewAddress;

  public AddressListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
                            @NonNull ImageView imageViewClose, @NonNull ProgressBar progressBar,
                            @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.editTextAddress = editText;
    this.imageViewClose = imageViewClose;
    this.progressBarLoading = progressBar;
    this.recyclerViewAddress = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated address layout. Each child id is resolved with
   * ViewBindings.findChildViewById, which searches the views beneath that root.
   */
  @NonNull
  public static AddressListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editTextAddress;
      EditText editTextAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewCloseFiltersTripTimeAddresses = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseFiltersTripTimeAddresses == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.recyclerViewAddress;
      RecyclerView recyclerViewAddress = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type fails here with a ClassCastException,
      // even when all four children were found.
      return new AddressListBinding((ConstraintLayout) rootView, editTextAddress,
          imageViewCloseFiltersTripTimeAddresses, progressBarLoading, recyclerViewAddress);
    }
    // Reached only through a break. For example, with no progress bar present, id still holds
    // R.id.progressBarLoading, so the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
