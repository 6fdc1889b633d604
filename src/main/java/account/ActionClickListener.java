/*
 * Dispatches a click to one of five actions chosen by the type code given at construction, with
 * owner and data holding the objects that action needs. Type 0 logs a call click and shows a
 * dialog with the agency name and phone from an advert. Type 1 hands a lot to the adapter's lot
 * callback, and type 2 opens an advert page by URL. Type 3 asks the user to confirm an alert
 * action, and any other type opens the contact form for an advert. Each branch casts owner and
 * data without checks, so the caller must pair the type with matching classes or the click throws
 * ClassCastException.
 */
package account;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.advert.AgencyAccount;
import com.torvavan.common.model.advert.Lot;
import com.torvavan.common.model.alert.AlertResponse;
import com.torvavan.greenacres.R;

import advert.list.AdvertListAdapter;
import advert.price.AdvertPriceFragment;
import analytics.AnalyticsHolder;
import analytics.tracking.CallDialogClickListener;
import app.advert.promoter.LotDetailsAdapter;
import app.alerts.modal.AlertSettingsFragment;
import app.alerts.modal.DismissClickListener;
import app.alerts.modal.ConfirmAlertClickListener;
import app.utils.AppUtils;
import bundle.BundleBuilder;
import firebase.AppInstance;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.AdvertViewModel;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick: values 0 to 3 have their own branch, and any other value
	 * falls to the contact-form branch.
	 */
	public final int type;
	/**
	 * Object whose members the branch uses: WebViewFragment for 0, LotDetailsAdapter for 1,
	 * AdvertPriceFragment for 2, AlertSettingsFragment for 3, and AdvertListAdapter otherwise.
	 */
	public final Object owner;
	/**
	 * Payload cast alongside owner: an Advert for 0 and the default branch, a Lot for 1, a URL
	 * String for 2, and an AlertResponse for 3.
	 */
	public final Object data;

	/**
	 * Arguments come as owner, then data, then type, which is a different order from the field
	 * declarations.
	 */
	public ActionClickListener(Object obj, Object obj2, int i) {
		this.type = i;
		this.owner = obj;
		this.data = obj2;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				WebViewFragment webViewFragment = (WebViewFragment) this.owner;
				Advert advert = (Advert) this.data;
				WebViewFragment.Factory companion = WebViewFragment.Factory;
				FragmentActivity requireActivity = webViewFragment.requireActivity();
				AgencyAccount agencyAccount = advert.getAgencyAccount();
				String str = null;
				// A missing agency account leaves both name and phone null, so the dialog shows
				// with no title or message and the call listener receives a null number.
				String agencyName = agencyAccount == null ? null : agencyAccount.getAgencyName();
				AgencyAccount agencyAccount2 = advert.getAgencyAccount();
				if (agencyAccount2 != null) {
					str = agencyAccount2.getPhone();
				}
				// Creates the shared analytics instance on first use
				if (AnalyticsHolder.analytics == null) {
					synchronized (AnalyticsHolder.LOCK) {
						// Checked again under the lock because another thread may have assigned
						// the instance between the outer check and acquiring LOCK; without this
						// the assignment could run twice.
						if (AnalyticsHolder.analytics == null) {
							AppInstance app = AppInstance.getInstance();
							app.checkNotDeleted();
							AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
						}
					}
				}
				FirebaseAnalytics analytics = AnalyticsHolder.analytics;
				BundleBuilder eventParams = new BundleBuilder(8);
				// Only site_id goes into the bundle sent with the click_call event.
				eventParams.putString("site_id", "ga");
				analytics.logEvent("click_call", (Bundle) eventParams.bundle);
				if (Intrinsics.areEqual("primaryapp", "partnerapp")) {
					Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity);
				alertDialogBuilder.setTitle(agencyName);
				alertDialogBuilder.setMessage(str);
				// The positive button's listener gets the same phone string shown as the message,
				// together with the activity it acts from.
				CallDialogClickListener callDialogClickListener = new CallDialogClickListener(str, requireActivity);
				String callLabel = requireActivity.getResources().getString(R.string.appeler);
				alertDialogBuilder.setPositiveButton(callLabel, callDialogClickListener);
				// The negative button uses the shared DismissClickListener instance rather than a
				// new listener per dialog.
				alertDialogBuilder.setNegativeButton(requireActivity.getResources().getString(R.string.annuler), DismissClickListener.INSTANCE);
				alertDialogBuilder.show();
				break;
			case 1:
				LotDetailsAdapter lotDetailsAdapter = (LotDetailsAdapter) this.owner;
				Lot lot = (Lot) this.data;
				// The adapter supplies the callback through getOnLotClick, and this click passes
				// it the lot bound to this listener.
				lotDetailsAdapter.getOnLotClick().invoke(lot);
				break;
			case 2:
				AdvertPriceFragment advertPriceFragment = (AdvertPriceFragment) this.owner;
				String str2 = (String) this.data;
				AdvertViewModel advertViewModel = advertPriceFragment.getAdvertViewModel();
				Resources resources2 = advertPriceFragment.getResources();
				FragmentManager supportFragmentManager = advertPriceFragment.requireActivity().getSupportFragmentManager();
				// The URL held in data is passed with the fragment's resources and the host
				// activity's support fragment manager, with false as the final argument.
				advertViewModel.showAdvertPageByUrl(resources2, supportFragmentManager, str2, false);
				break;
			case 3:
				AlertSettingsFragment alertSettingsFragment = (AlertSettingsFragment) this.owner;
				AlertResponse alertResponse = (AlertResponse) this.data;
				AlertSettingsFragment.Companion companion2 = AlertSettingsFragment.Companion;
				String criteria = alertResponse.getAlert().getCriteria();
				// A null criteria becomes an empty string, so ConfirmAlertClickListener never
				// receives null.
				if (criteria == null) {
					criteria = "";
				}
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(alertSettingsFragment.requireContext());
				alertDialogBuilder2.setMessage(alertSettingsFragment.getString(R.string.voulez_vous_supprimer_alerte));
				String string = alertSettingsFragment.getString(R.string.confirmer);
				// The work done on confirm is left to ConfirmAlertClickListener, which gets the
				// fragment and the criteria; nothing happens here until the user presses it.
				alertDialogBuilder2.setPositiveButton(string, new ConfirmAlertClickListener(alertSettingsFragment, criteria));
				String string2 = alertSettingsFragment.getString(R.string.annuler);
				alertDialogBuilder2.setNegativeButton(string2, DismissClickListener.INSTANCE);
				alertDialogBuilder2.show();
				break;
			default:
				AdvertListAdapter advertListAdapter = (AdvertListAdapter) this.owner;
				Advert advert2 = (Advert) this.data;
				AdvertViewModel listViewModel = advertListAdapter.advertViewModel;
				// The portrait-only flag is read from the adapter's activity and passed with the
				// main container id and that activity's fragment manager to openContactForm.
				boolean isPortraitOnly = AppUtils.isPortraitOnly(advertListAdapter.activity);
				FragmentManager supportFragmentManager2 = advertListAdapter.activity.getSupportFragmentManager();
				listViewModel.openContactForm(isPortraitOnly, R.id.fragmentContainerViewMain, supportFragmentManager2, advert2, null, null, Boolean.TRUE);
				break;
		}
	}

}
