/*
 * Handles two actions on an advert detail screen, picked by which constructor was used: sharing a
 * web link to the advert, or starting a call to the advertiser's agency. The share path builds a
 * language-specific URL from the current search configuration, records a share event and opens the
 * system chooser. The call path chooses between a confirmation dialog that dials the agency phone
 * and a Twilio phone lookup run as a coroutine. That choice depends on login state, two stored
 * Twilio flags, the phone prefix and the region preference. Every call path that shows the dialog
 * first logs a click_call analytics event.
 */
package advert.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.advert.AgencyAccount;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.greenacres.R;

import java.util.Objects;

import app.utils.AppUtils;
import analytics.tracking.AnalyticsTracker;
import analytics.tracking.CallDialogClickListener;
import advert.list.DismissDialogListener;
import bb.Preferences;
import app.common.AnalyticsEvent;
import bundle.BundleBuilder;
import app.util.AppPrefs;
import helpers.AppContextHolder;
import firebase.AppInstance;
import viewmodel.AdvertViewModel;
import viewmodel.FetchTwilioPhoneAvailableCoroutine;
import viewmodel.TwilioViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import analytics.AnalyticsHolder;
import kotlin.jvm.internal.Intrinsics;

// A single class for handling multiple click listeners.
public final class AdvertActionListener implements View.OnClickListener {
    /**
     * 0 for share, 1 for call; only the constructors set it, so the parameter order chosen by the
     * caller decides the action.
     */
    public final int index;
    public final Advert advert;
    public final AdvertFragment owner; // Shared 'this$0' reference.

    /**
     * Putting the advert first selects the share action (index 0).
     */
    public AdvertActionListener(Advert advert, AdvertFragment fragment) {
        this.index = 0;
        this.advert = advert;
        this.owner = fragment;
    }

    /**
     * Putting the fragment first selects the call action (index 1); swapping the argument order
     * switches the action without any compile error.
     */
    public AdvertActionListener(AdvertFragment fragment, Advert advert) {
        this.index = 1;
        this.owner = fragment;
        this.advert = advert;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Share a link to the advert.
                Advert advert = this.advert;
                AdvertFragment fragment = this.owner;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(advert, "$advert");
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // ACTION_SEND with a text/plain payload lets any sharing app receive the link.
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");

                AdvertViewModel contactVM = fragment.getContactViewModel();
                String id = advert.getId();
                // Throws NullPointerException if the fragment returns no contact view model, which
                // aborts the share.
                Objects.requireNonNull(contactVM);
                String sourceURL;
                if (Intrinsics.areEqual("siteone", "siteone")) {
                    StringBuilder urlBuilder = new StringBuilder().append("https://www.siteone.example/");
                    SearchConfigurationModel model = (SearchConfigurationModel) SearchConfigurationModel.Companion.getInstance()
                            .getValue();
                    SearchConfiguration searchConfiguration;
                    String cultureId;
                    // A missing configuration model or search configuration leaves cultureId null,
                    // and that null is passed as is to AppUtils.mapLanguageCode.
                    if (model != null && (searchConfiguration = model.getSearchConfiguration()) != null) {
                        cultureId = searchConfiguration.getCultureId();
                    } else {
                        cultureId = null;
                    }
                    // The URL is base, mapped language, /properties/, id and .htm; if
                    // mapLanguageCode returned "en" and the id were "42", the path would end in
                    // /en/properties/42.htm. A null id is appended as the text null.
                    sourceURL = urlBuilder.append(AppUtils.mapLanguageCode(cultureId)).append("/properties/").append((Object) id)
                            .append(".htm").toString();
                } else {
                    StringBuilder urlBuilder = new StringBuilder().append("https://www.sitetwo.example/");
                    SearchConfigurationModel model = (SearchConfigurationModel) SearchConfigurationModel.Companion.getInstance()
                            .getValue();
                    SearchConfiguration searchConfiguration;
                    String cultureId;
                    if (model != null && (searchConfiguration = model.getSearchConfiguration()) != null) {
                        cultureId = searchConfiguration.getCultureId();
                    } else {
                        cultureId = null;
                    }
                    sourceURL = urlBuilder.append(AppUtils.mapLanguageCode(cultureId)).append("/property/").append((Object) id)
                            .append("?utm_source=shared").toString();
                }

                sendIntent.putExtra("android.intent.extra.TEXT", sourceURL);
                sendIntent.setType("text/plain");

                AnalyticsTracker analyticsTracker = AnalyticsTracker.defaultInstance;
                // The share event is logged before the chooser opens, so it counts taps on share,
                // not completed shares.
                analyticsTracker.trackEvent(AnalyticsEvent.SHARE_ADVERT, analyticsTracker.createAdvertBundle(advert));

                // The chooser title comes from a string resource, so it follows the app's locale.
                fragment.startActivity(Intent.createChooser(sendIntent, fragment.getResources().getString(R.string.partager_cette_annonce)));
                return;
            default:
                // Call the agency, directly or through the Twilio proxy.
                AdvertFragment fragment2 = this.owner;
                Advert advert2 = this.advert;
                AdvertFragment.Companion companion2 = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(advert2, "$advert");

                // A user who is not logged in goes straight to the final direct-call dialog;
                // logged-in users go through the Twilio flag checks.
                if (Intrinsics.areEqual("siteone", "siteone") && AppContextHolder.isLoggedIn(fragment2)) {
                    AppContextHolder appContext = AppContextHolder.INSTANCE;
                    // Both flags come from stored preferences, and only the exact value "a" is
                    // tested, so any other value counts as not set.
                    String twilioWorld = Preferences.of(appContext).getString("twilio_world");
                    String twilioProxy = Preferences.of(appContext).getString("twilio_proxy");

                    // When twilio_world is not "a", a twilio_proxy of "a" forces the direct dialog
                    // and any other value starts the Twilio lookup; the phone number and region
                    // are not checked on this path.
                    if (!Intrinsics.areEqual(twilioWorld, "a")) {
                        if (Intrinsics.areEqual(twilioProxy, "a")) {
                            FragmentActivity fragmentActivity = fragment2.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                            AgencyAccount agencyAccount = advert2.getAgencyAccount();
                            // Name and phone are read separately from the agency account; a null
                            // account yields a null dialog title and message.
                            String agencyName = agencyAccount == null ? null : agencyAccount.getAgencyName();

                            AgencyAccount agencyAccount2 = advert2.getAgencyAccount();
                            String haystack = agencyAccount2 == null ? null : agencyAccount2.getPhone();

                            FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.getAnalytics(appContext);
                            BundleBuilder builder = new BundleBuilder(8);
                            builder.putString("site_id", "ga");
                            // Logged before the dialog is shown, so it records the tap whether or
                            // not the user then confirms the call.
                            firebaseAnalytics.logEvent("click_call", (Bundle) builder.bundle);

                            if (Intrinsics.areEqual("siteone", "sitetwo")) {
                                Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
                            }

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragmentActivity);
                            alertDialogBuilder.setTitle(agencyName);
                            alertDialogBuilder.setMessage(haystack);

                            // The positive button passes the agency phone and the host activity to
                            // CallDialogClickListener; the negative button reuses the shared
                            // DismissDialogListener.DISMISS_FAVORITE_DIALOG instance.
                            alertDialogBuilder.setPositiveButton(fragmentActivity.getResources().getString(R.string.appeler), new CallDialogClickListener(haystack, fragmentActivity));
                            alertDialogBuilder.setNegativeButton(fragmentActivity.getResources().getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG);
                            alertDialogBuilder.show();
                            return;
                        }
                        TwilioViewModel advertVM = fragment2.getTwilioViewModel();
                        // The coroutine runs in the TwilioViewModel's scope, so it is cancelled
                        // when that view model is cleared; this listener shows nothing itself on
                        // this path and logs no click_call event.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(advertVM), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchTwilioPhoneAvailableCoroutine(advertVM, null));
                        return;
                    }

                    AgencyAccount agencyAccount3 = advert2.getAgencyAccount();
                    String phone = agencyAccount3 == null ? null : agencyAccount3.getPhone();
                    boolean b = false;
                    // A null phone, or any prefix other than +33, leaves b false.
                    if (phone != null && phone.startsWith("+33")) {
                        b = true;
                    }

                    // Only French numbers of users in the French region may go through the proxy.
                    if (!b || !Intrinsics.areEqual(AppPrefs.PrefKey.PREFS_REGION_CODE.get(), "fr") || Intrinsics.areEqual(twilioProxy, "a")) {
                        // Reached when the number is not French, the region is not fr, or
                        // twilio_proxy is "a". For example, a +33 phone with region fr and proxy
                        // "b" skips this block and uses Twilio, while a +44 phone lands here.
                        FragmentActivity fragmentActivity2 = fragment2.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(fragmentActivity2, "requireActivity()");
                        AgencyAccount agencyAccount4 = advert2.getAgencyAccount();
                        String agencyName = agencyAccount4 == null ? null : agencyAccount4.getAgencyName();
                        AgencyAccount agencyAccount1 = advert2.getAgencyAccount();
                        String haystack = agencyAccount1 == null ? null : agencyAccount1.getPhone();

                        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.getAnalytics(appContext);
                        BundleBuilder builder = new BundleBuilder(8);
                        builder.putString("site_id", "ga");
                        firebaseAnalytics.logEvent("click_call", (Bundle) builder.bundle);

                        if (Intrinsics.areEqual("siteone", "sitetwo")) {
                            Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
                        }

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragmentActivity2);
                                                alertDialogBuilder.setTitle(agencyName);
                        alertDialogBuilder.setMessage(haystack);

                        alertDialogBuilder.setPositiveButton(fragmentActivity2.getResources().getString(R.string.appeler), new CallDialogClickListener(haystack, fragmentActivity2));
                        alertDialogBuilder.setNegativeButton(fragmentActivity2.getResources().getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG);
                        alertDialogBuilder.show();
                        return;
                    }
                    TwilioViewModel advertVM2 = fragment2.getTwilioViewModel();
                    // Same Twilio lookup as above, used only for a +33 number, region fr and a
                    // proxy flag other than "a".
                    BuildersKt.launch(ViewModelKt.getViewModelScope(advertVM2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchTwilioPhoneAvailableCoroutine(advertVM2, null));
                    return;
                }

                // Reached when the user is not logged in; shows the same call dialog without any
                // Twilio check.
                FragmentActivity fragmentActivity3 = fragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity3, "requireActivity()");
                AgencyAccount agencyAccount5 = advert2.getAgencyAccount();
                String agencyName = agencyAccount5 == null ? null : agencyAccount5.getAgencyName();
                AgencyAccount agencyAccount6 = advert2.getAgencyAccount();
                String haystack = agencyAccount6 == null ? null : agencyAccount6.getPhone();

                // Lazily create the shared analytics instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            AppInstance appInstance = AppInstance.getInstance();
                            // Called before getContext, so a failing check aborts before any
                            // analytics instance is stored.
                            appInstance.checkNotDeleted();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(appInstance.getContext());
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = AnalyticsHolder.analytics;
                // Throws if the field is still null after the creation step, instead of logging on
                // a null instance.
                Intrinsics.checkNotNull(firebaseAnalytics2);
                BundleBuilder builder = new BundleBuilder(8);
                builder.putString("site_id", "ga");
                firebaseAnalytics2.logEvent("click_call", (Bundle) builder.bundle);

                if (Intrinsics.areEqual("siteone", "sitetwo")) {
                    Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragmentActivity3);
                                alertDialogBuilder.setTitle(agencyName);
                alertDialogBuilder.setMessage(haystack);

                alertDialogBuilder.setPositiveButton(fragmentActivity3.getResources().getString(R.string.appeler), new CallDialogClickListener(haystack, fragmentActivity3));
                alertDialogBuilder.setNegativeButton(fragmentActivity3.getResources().getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG);
                alertDialogBuilder.show();
                return;
        }
    }
}
