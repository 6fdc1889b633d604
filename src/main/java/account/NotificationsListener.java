/*
 * Handles two account-screen buttons. Type 0 logs a notifications click and opens the system
 * notification settings for this app, while any other type opens the terms of use in a
 * WebViewFragment. The settings intent depends on the Android version: from API 26 it targets the
 * per-app notification screen and passes the package as an extra. Below API 26 it targets the app
 * details screen through a package: URI.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.greenacres.R;

import analytics.AnalyticsHolder;
import bundle.BundleBuilder;
import firebase.AppInstance;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.VisitorViewModel;

public final class NotificationsListener implements View.OnClickListener {
	/**
	 * Zero selects the notification-settings branch, and every other value opens the terms of use.
	 */
	public final int type;
	public final AccountFragment owner;

	public NotificationsListener(AccountFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				Fragment fragment = this.owner;
				// Creates the shared analytics instance on first use
				if (AnalyticsHolder.analytics == null) {
					synchronized (AnalyticsHolder.LOCK) {
						if (AnalyticsHolder.analytics == null) {
							AppInstance app = AppInstance.getInstance();
							app.checkNotDeleted();
							AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
						}
					}
				}
				FirebaseAnalytics analytics = AnalyticsHolder.analytics;
				BundleBuilder eventParams = new BundleBuilder(8);
				eventParams.putString("site_id", "ga");
				analytics.logEvent("click_manage_notifications", (Bundle) eventParams.bundle);
				String str = null;
				if (Intrinsics.areEqual("primaryapp", "partnerapp")) {
					Adjust.trackEvent(new AdjustEvent(null));
				}
				Intent intent = new Intent();
				// The per-app notification settings action and its APP_PACKAGE extra exist from
				// API 26, so older versions fall back to the app details page.
				if (Build.VERSION.SDK_INT >= 26) {
					intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
					Context context = fragment.getContext();
					// A fragment without a context yields a null package name, which is then put
					// as the extra.
					intent.putExtra("android.provider.extra.APP_PACKAGE", context == null ? null : context.getPackageName());
				} else {
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.addCategory("android.intent.category.DEFAULT");
					Context context2 = fragment.getContext();
					if (context2 != null) {
						str = context2.getPackageName();
					}
					// For a package named com.example.app the data URI becomes
					// package:com.example.app; with no context, str stays null and stringPlus
					// appends the text null.
					intent.setData(Uri.parse(Intrinsics.stringPlus("package:", str)));
				}
				Context context3 = fragment.getContext();
				// The intent is started only while the fragment still has a context; otherwise the
				// click ends after logging.
				if (context3 != null) {
					context3.startActivity(intent);
					break;
				}
				break;
			default:
				AccountFragment accountFragment = this.owner;
				WebViewFragment.Factory companion = WebViewFragment.Factory;
				String title = accountFragment.getString(R.string.conditions_utilisation);
				// The terms URL comes from the fragment's view model and the title from a string
				// resource, and the conditions button is passed to openFragment alongside the new
				// fragment.
				accountFragment.openFragment(companion.newInstance(null, title, accountFragment.getViewModel().getTermsOfUseUrl(), false, null, null, Boolean.TRUE), accountFragment.getBinding().buttonConditions);
				break;
		}
	}

}
