/*
 * Observes two values for the listing main screen, selected by kind. Kind 0 gets the current sort
 * order code, shows its label in the sort field and logs a sort_by analytics event carrying that
 * code. Any other kind gets the result of registering the push-notification token. Success clears
 * the pending new-token preference and tells the fragment the token is handled. A conflict error
 * also clears the preference, and every error tells the fragment the token is handled. Other
 * Resource states change nothing.
 */
package advert.list;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.greenacres.R;

import analytics.AnalyticsHolder;
import bundle.BundleBuilder;
import firebase.AppInstance;
import network.Resource;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.util.AppPrefs;

public final class SortAndTokenObserver implements Observer {
    public final int kind;

    public final ListingMainFragment fragment;

    public SortAndTokenObserver(ListingMainFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
      switch (this.kind) {
        case 0:
          {
            ListingMainFragment fragment = this.fragment;
            String sortOrder = (String) it;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            TextView sortLabel = fragment.getBinding().textViewSortBy;
            // Unrecognised or null codes keep the relevance label as the fallback; for example, an
            // unknown code still shows the pertinence string.
            boolean isRelevance = Intrinsics.areEqual(sortOrder, "immofrance");
            int labelRes = R.string.pertinence;
            if (!isRelevance) {
              if (Intrinsics.areEqual(sortOrder, "price_i")) {
                labelRes = R.string.prix_croissant;
              } else if (Intrinsics.areEqual(sortOrder, "price_d")) {
                labelRes = R.string.prix_décroissant;
              } else if (Intrinsics.areEqual(sortOrder, "surface_i")) {
                labelRes = R.string.surface_croissante;
              } else if (Intrinsics.areEqual(sortOrder, "surface_d")) {
                labelRes = R.string.surface_décroissante;
              } else if (Intrinsics.areEqual(sortOrder, "date_d")) {
                labelRes = R.string.date_plus_récente;
              }
            }
            sortLabel.setText(labelRes);
            // String.valueOf turns a null order into the text "null", so the event always carries
            // a sort_order value.
            String sortValue = String.valueOf(sortOrder);
            // The analytics instance is created lazily with double-checked locking: the second
            // null test inside the lock stops two threads from both creating it.
            if (AnalyticsHolder.analytics == null) {
              synchronized (AnalyticsHolder.LOCK) {
                if (AnalyticsHolder.analytics == null) {
                  AppInstance appInstance = AppInstance.getInstance();
                  appInstance.checkNotDeleted();
                  AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(appInstance.applicationContext);
                }
              }
            }
            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
            Intrinsics.checkNotNull(analytics);
            BundleBuilder params = new BundleBuilder(8);
            params.putString("sort_order", sortValue);
            analytics.logEvent("sort_by", (Bundle) params.bundle);
            if (Intrinsics.areEqual("acmehomes", "brightnest")) {
              Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
            }
            return;
          }
        default:
          {
            ListingMainFragment fragment = this.fragment;
            Resource resource = (Resource) it;
            AppPrefs.PrefKey newTokenKey = AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (resource instanceof Resource.Success) {
              newTokenKey.set(Boolean.FALSE);
              Logger.tree.info("added a new device and now hasNewPushNotificationsToken = false");
              fragment.onPushTokenHandled();
            } else if (resource instanceof Resource.Error) {
              // A conflict clears the flag just as success does; any other error leaves the flag
              // set, though the fragment is still told the token is handled.
              if (((Resource.Error) resource).isConflict()) {
                newTokenKey.set(Boolean.FALSE);
                Logger.tree.info("device already existing and hasNewPushNotificationsToken = false");
              }
              fragment.onPushTokenHandled();
            }
            return;
          }
      }
    }
  }
