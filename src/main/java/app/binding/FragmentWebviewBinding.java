/*
 * Binds the web view screen layout. The inflate overloads build the view tree from
 * R.layout.fragment_webview and pass its root to bind, which looks up each required child by id
 * and packs them into one immutable holder. If any child is absent, bind throws a
 * NullPointerException naming the resource, so a layout change that drops or renames one of these
 * ids fails at bind time rather than later, when the view is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutWebView;

  @NonNull
  public final Button buttonContactWebView;

  @NonNull
  public final Group groupWebView;

  @NonNull
  public final Button buttonAdvertWebView;

  @NonNull
  public final MaterialToolbar toolbarWebView;

  @NonNull
  public final ProgressBar progressBarWebView;

  @NonNull
  public final WebView webView;

  public FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button contactButton,
      @NonNull Group group, @NonNull Button advertButton,
      @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayoutWebView = appBarLayout;
    this.buttonContactWebView = contactButton;
    this.groupWebView = group;
    this.buttonAdvertWebView = advertButton;
    this.toolbarWebView = toolbar;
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
    // Inflating with a null parent means the root gets no layout params from a container; the
    // three-argument overload applies when a parent is known.
    return bind(inflater.inflate(R.layout.fragment_webview, null, false));
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so its layout params apply, but attachment is done by hand below; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still holding the missing view's id; the lookup order decides which id
    // is reported when several are absent.
    missingId: {
      id = R.id.appBarLayoutWebView;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.buttonContactWebView;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.groupWebView;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.buttonAdvertWebView;
      Button advertButton = ViewBindings.findChildViewById(rootView, id);
      if (advertButton == null) {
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

      // The root passed to bind must itself be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, appBarLayout, contactButton,
          group, advertButton, toolbar, progressBar, webView);
    }
    // getResourceName gives the fully qualified package:type/entry name, so the message identifies
    // the exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
