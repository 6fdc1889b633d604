package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.torvavan.greenacres.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the web view layout (fragment_webview). After bind returns, every field refers
 * to a view that was found.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutWebView;

  @NonNull
  public final Button buttonContactWebView;

  @NonNull
  public final Button buttonAdvertWebView;

  @NonNull
  public final Group groupWebView;

  @NonNull
  public final MaterialToolbar toolbarWebView;

  /** The same toolbar, under the name the sign-in web page uses. */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBarWebView;

  @NonNull
  public final WebView webView;

  public FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button buttonContact,
      @NonNull Button buttonAdvert, @NonNull Group group,
      @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayoutWebView = appBarLayout;
    this.buttonContactWebView = buttonContact;
    this.buttonAdvertWebView = buttonAdvert;
    this.groupWebView = group;
    this.toolbarWebView = toolbar;
    this.toolbar = toolbar;
    this.progressBarWebView = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up by id in the order listed. The first one that is missing ends the search,
   * and its resource name goes into the exception. rootView must be a ConstraintLayout, or the
   * cast throws ClassCastException.
   */
  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayoutWebView;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.buttonContactWebView;
      Button buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }
      id = R.id.buttonAdvertWebView;
      Button buttonAdvert = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvert == null) {
        break missingId;
      }
      id = R.id.groupWebView;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }
      id = R.id.toolbarWebView;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.progressBarWebView;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      return new FragmentWebviewBinding((ConstraintLayout) rootView, appBarLayout, buttonContact,
          buttonAdvert, group, toolbar, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
