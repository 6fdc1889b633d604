/*
 * Handles two account-screen buttons. Type 0 logs a manage-account click and opens
 * AccountSettingsFragment, while any other type opens ReportBugFragment. Both go through the
 * owning AccountFragment's openFragment, which also receives the matching button from the
 * fragment's binding.
 */
package account;

import android.os.Bundle;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import bundle.BundleBuilder;
import firebase.AppInstance;
import kotlin.jvm.internal.Intrinsics;
import feedback.ReportBugFragment;

public final class ManageAccountListener implements View.OnClickListener {
	/**
	 * Zero selects the settings branch, and every other value selects the bug-report branch.
	 */
	public final int type;
	public final AccountFragment owner;

	public ManageAccountListener(AccountFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				AccountFragment accountFragment = this.owner;
				// Creates the shared analytics instance on first use
				if (AnalyticsHolder.analytics == null) {
					synchronized (AnalyticsHolder.LOCK) {
						// Rechecked inside the lock so that a thread which waited for LOCK does
						// not replace an instance that another thread has just set.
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
				analytics.logEvent("click_manage_account", (Bundle) eventParams.bundle);
				if (Intrinsics.areEqual("primaryapp", "partnerapp")) {
					Adjust.trackEvent(new AdjustEvent(null));
				}
				// A new settings fragment is built on every click, and the settings button from
				// the binding is passed along with it.
				accountFragment.openFragment(new AccountSettingsFragment(), accountFragment.getBinding().buttonSettingsAccount);
				break;
			default:
				AccountFragment accountFragment2 = this.owner;
				// The report-bug button from the binding goes with the new fragment, and no
				// analytics event is logged on this path.
				accountFragment2.openFragment(new ReportBugFragment(), accountFragment2.getBinding().buttonReportBug);
				break;
		}
	}

}
