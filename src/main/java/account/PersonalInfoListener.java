/*
 * Handles two account-screen buttons. Type 0 logs a personal-information click and opens
 * PersonalInfoFragment. Any other type builds an agency registration URL from the current search
 * configuration's culture and opens it in a WebViewFragment.
 */
package account;

import android.os.Bundle;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.greenacres.R;

import analytics.AnalyticsHolder;
import app.account.PersonalInfoFragment;
import app.utils.AppUtils;
import bundle.BundleBuilder;
import firebase.AppInstance;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoListener implements View.OnClickListener {
	public final int type;
	public final AccountFragment owner;

	public PersonalInfoListener(AccountFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Declared before the switch and left null unless the default branch finds both a
		// configuration model and a search configuration.
		String cultureId = null;
		switch (this.type) {
			case 0:
				AccountFragment accountFragment = this.owner;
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
				analytics.logEvent("click_personal_information", (Bundle) eventParams.bundle);
				if (Intrinsics.areEqual("primaryapp", "partnerapp")) {
					Adjust.trackEvent(new AdjustEvent(null));
				}
				accountFragment.openFragment(new PersonalInfoFragment(), accountFragment.getBinding().buttonPersonalInformations);
				break;
			default:
				AccountFragment accountFragment2 = this.owner;
				StringBuilder urlBuilder = new StringBuilder().append("https://www.listings.example/");
				// The current value of the shared configuration can be null, and so can its search
				// configuration; either case leaves cultureId null when it is passed to
				// mapLanguageCode.
				SearchConfigurationModel searchConfigurationModel = (SearchConfigurationModel) SearchConfigurationModel.Companion.getInstance()
						.getValue();
				if (searchConfigurationModel != null) {
					SearchConfiguration searchConfiguration = searchConfigurationModel.getSearchConfiguration();
					if (searchConfiguration != null) {
						cultureId = searchConfiguration.getCultureId();
					}
				}
				String agencyUrl = urlBuilder.append(AppUtils.mapLanguageCode(cultureId)).append("/Register/Agency").toString();
				WebViewFragment.Factory companion = WebViewFragment.Factory;
				String title = accountFragment2.getString(R.string.nos_services_agences);
				// Unlike the other openings, no binding button goes with this fragment, so null is
				// passed as the second argument.
				accountFragment2.openFragment(companion.newInstance(null, title, agencyUrl, false, null, null, Boolean.TRUE), null);
				break;
		}
	}

}
