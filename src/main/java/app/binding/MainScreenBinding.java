/*
 * Collects the main screen's views under a CoordinatorLayout root: the app bar and tabs, a looping
 * banner pager with its page indicator, two floating action buttons, a WebView and a progress bar.
 * It also holds the nested ErrorBinding of an included layout. No bind method is present, so
 * callers build it from views they have found and then read them through the public fields.
 */
package app.binding;

import android.view.View;

import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bratenex.view.looping.LoopingViewPagerFixed;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the main screen. The constructor takes more views than it keeps, and the
 * collapsing toolbar and view stub are accepted but not stored; the root is kept for getRoot.
 */
public final class MainScreenBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final FloatingActionButton addFab;

    @NonNull
    public final ImageButton backButton;

    /**
     * bannerPager and pagerIndicator come in as separate arguments, and nothing in this class
     * attaches the indicator to the pager.
     */
    @NonNull
    public final LoopingViewPagerFixed bannerPager;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FloatingActionButton filterFab;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    /**
     * This holds an ErrorBinding, the binding of an included layout, so its views are reached
     * through that object and not by ID on the root.
     */
    @NonNull
    public final ErrorBinding searchInclude;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    /**
     * Several arguments share a type (two FloatingActionButtons), so their order at the call site
     * alone decides which field each one lands in.
     */
    public MainScreenBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FloatingActionButton floatingActionButton, @NonNull FloatingActionButton floatingActionButton2, @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull ErrorBinding errorBinding, @NonNull LinearLayout linearLayout, @NonNull LoopingViewPagerFixed loopingViewPagerFixed, @NonNull ProgressBar progressBar, @NonNull ScrollingPagerIndicator scrollingPagerIndicator, @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull ViewStub viewStub, @NonNull WebView webView) {
    this.root = coordinatorLayout;
        this.appBar = appBarLayout;
        this.actionButton = button;
        // The first FloatingActionButton becomes addFab and the second filterFab. Swapping them at
        // a call site compiles but swaps the two fields.
        this.addFab = floatingActionButton;
        this.filterFab = floatingActionButton2;
        this.backButton = imageButton;
        this.logoImage = imageView;
        this.searchInclude = errorBinding;
        this.contentLayout = linearLayout;
        this.bannerPager = loopingViewPagerFixed;
        this.loadingProgress = progressBar;
        this.pagerIndicator = scrollingPagerIndicator;
        this.tabLayout = tabLayout;
        this.titleText = textView;
        this.webView = webView;
    }
}
