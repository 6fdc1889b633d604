/*
 * Handles two account-screen buttons. Type 0 logs a rate-app click and starts the Google Play
 * in-app review flow, while any other type opens the privacy policy in a WebViewFragment. The
 * review request is asynchronous: requestReviewFlow returns a task, and ReviewCallbacks receives
 * the fragment and the same ReviewManager to handle its completion.
 */
package account;

import android.content.Context;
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
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.callbacks2.ReviewCallbacks;
import viewmodel.VisitorViewModel;

public final class RateAppListener implements View.OnClickListener {
	public final int type;
	/**
	 * Supplies the context for the review request and the view model, title and binding for the
	 * privacy page.
	 */
	public final AccountFragment owner;

	public RateAppListener(AccountFragment owner, int type) {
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
				analytics.logEvent("click_rate_app", (Bundle) eventParams.bundle);
				if (Intrinsics.areEqual("primaryapp", "partnerapp")) {
					Adjust.trackEvent(new AdjustEvent(null));
				}
				// requireContext throws IllegalStateException when the fragment has no context,
				// whereas the other listeners check getContext for null.
				Context context = fragment.requireContext();
				Context applicationContext = context.getApplicationContext();
				// The application context is used when one is returned, and the fragment's own
				// context is the fallback.
				Context reviewContext = applicationContext != null ? applicationContext : context;
				ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
				// The completion listener is attached to the task returned by requestReviewFlow,
				// so ReviewCallbacks runs only after the request finishes.
				reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCallbacks(fragment, reviewManager));
				break;
			default:
				AccountFragment accountFragment = this.owner;
				WebViewFragment.Factory companion = WebViewFragment.Factory;
				String title = accountFragment.getString(R.string.données_et_confidentialité);
				// The privacy policy URL comes from the fragment's view model, and the
				// confidentiality button is passed to openFragment with the new page.
				accountFragment.openFragment(companion.newInstance(null, title, accountFragment.getViewModel().getPrivacyPolicyUrl(), false, null, null, Boolean.TRUE), accountFragment.getBinding().buttonConfidentiality);
				break;
		}
	}

}
