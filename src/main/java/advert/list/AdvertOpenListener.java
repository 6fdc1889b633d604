/*
 * Opens the contact form for an advert when a view is clicked, through the adapter's advert view
 * model. On each click it checks whether the adapter's activity counts as a tablet and takes the
 * activity's fragment manager. It passes both to openContactForm, together with the main fragment
 * container id and the advert. The kind passed in does not change the outcome, since every kind
 * value leads to the same call.
 */
package advert.list;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.greenacres.R;

import kotlin.jvm.internal.Intrinsics;
import app.device.ScreenKt;
import viewmodel.AdvertViewModel;

public final class AdvertOpenListener implements View.OnClickListener {
    public final int kind;

    public final AdvertListAdapter adapter;

    public final Advert advert;

    public AdvertOpenListener(AdvertListAdapter adapter, Advert advert, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
      switch (this.kind) {
        case 0:
          {
            AdvertListAdapter adapter = this.adapter;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            AdvertViewModel advertViewModel = adapter.advertViewModel;
            // The large-screen flag is computed on each click rather than once at construction.
            boolean largeScreen = ScreenKt.isTablet(adapter.activity);
            FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            // The two nulls leave the form's optional arguments empty, and the trailing TRUE is
            // passed on every open from here.
            advertViewModel.openContactForm(largeScreen, R.id.fragmentContainerViewMain, supportFragmentManager, advert, null, null, Boolean.TRUE);
            return;
          }
        default:
          {
            AdvertListAdapter adapter = this.adapter;
            Advert advert = this.advert;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(advert, "$advert");
            AdvertViewModel advertViewModel = adapter.advertViewModel;
            boolean largeScreen = ScreenKt.isTablet(adapter.activity);
            FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            advertViewModel.openContactForm(largeScreen, R.id.fragmentContainerViewMain, supportFragmentManager, advert, null, null, Boolean.TRUE);
            return;
          }
      }
    }
  }
