/*
 * Observes LiveData for an advert detail fragment in one of two roles, chosen by type. With type 0
 * it reads a one-shot Event and, once for each view lifecycle owner, subscribes a type-1 instance
 * to the Twilio view model's phone-availability result. With type 1 it handles that Resource. A
 * Success whose result is TRUE, when the agency phone is not blank, opens TwilioFragment with the
 * advert and agency details. Any other Success, and any Failure or Error, logs a click_call
 * analytics event and shows a call dialog instead. Every advert value is re-read from the
 * fragment's advert field and allows for null at each step.
 */
package advert.detail;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavan.common.model.ApiModel;
import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.advert.AdvertiserDisplayInfo;
import com.torvavan.common.model.advert.AgencyAccount;
import com.torvavan.greenacres.R;

import java.util.Objects;

import analytics.tracking.AppHelpers;
import analytics.tracking.CallDialogClickListener;
import advert.list.DismissDialogListener;
import bundle.BundleBuilder;
import kotlin.Pair;
import app.feedback.TwilioFragment;
import firebase.AppInstance;
import logging.Logger;
import analytics.AnalyticsHolder;
import network.Resource;
import viewmodel.AdvertViewModel;
import viewmodel.Event;

public final class ContactAgencyObserver implements Observer<Object> {
    /**
     * 0 handles the contact Event, and any other value handles the phone-availability Resource.
     */
    public final int type;
    public final AdvertFragment fragment;
    /**
     * The view lifecycle owner that last received a phone observer. Each instance has its own
     * value, so the duplicate guard works only while the same type-0 instance keeps receiving
     * events.
     */
    private LifecycleOwner callObserverOwner;

    public ContactAgencyObserver(AdvertFragment advertFragment, int type) {
        this.type = type;
        this.fragment = advertFragment;
    }

    @Override
    public final void onChanged(Object event) {
        switch (type) {
            case 0:
                {
                    AdvertFragment fragment = this.fragment;
                    Event contactEvent = (Event) event;
                    // Null content means there is nothing to act on, so no observer is added.
                    Boolean content = (Boolean) contactEvent.getContentIfNotHandled();
                    if (content != null) {
                        // The call observer is added once per view, bound to the view lifecycle,
                        // so it is removed when the view is destroyed.
                        LifecycleOwner owner = fragment.getViewLifecycleOwner();
                        // The owners are compared by identity: a recreated view has a new owner
                        // and gets a fresh observer, while repeated events on the same view do not
                        // stack observers.
                        if (callObserverOwner != owner) {
                            callObserverOwner = owner;
                            // The new instance is built with type 1, so its onChanged takes the
                            // Resource branch below.
                            fragment.getTwilioViewModel().getPhoneAvailableResult().observe(owner, new ContactAgencyObserver(fragment, 1));
                        }
                    }
                    return;
                }
            default:
                {
                    AdvertFragment fragment = this.fragment;
                    Resource resource = (Resource) event;
                    Logger.Tree logger = Logger.logger;
                    Advert advert = fragment.advert;
                    // Logged for every Resource, whatever its state. A missing advert is printed
                    // as "null" by the string concatenation.
                    logger.log("observer twilio - " + (advert == null ? null : advert.getId()));
                    if (resource instanceof Resource.Success) {
                        ApiModel apiModel = (ApiModel) ((Resource.Success) resource).getData();
                        // Objects.equals against Boolean.TRUE treats a null result and FALSE
                        // alike, and both lead to the dialog fallback.
                        if (apiModel != null && Objects.equals(apiModel.getResult(), Boolean.TRUE)) {
                            Advert phoneAdvert = fragment.advert;
                            AgencyAccount agencyAccount;
                            String phone;
                            if (phoneAdvert != null && (agencyAccount = phoneAdvert.getAgencyAccount()) != null) {
                                phone = agencyAccount.getPhone();
                            } else {
                                phone = null;
                            }
                            // A phone made only of spaces, such as "  ", trims to empty and also
                            // falls through to the dialog.
                            if (phone != null && !phone.trim().isEmpty()) {
                                Advert loggedAdvert = fragment.advert;
                                AgencyAccount loggedAccount;
                                String loggedPhone;
                                if (loggedAdvert != null && (loggedAccount = loggedAdvert.getAgencyAccount()) != null) {
                                    loggedPhone = loggedAccount.getPhone();
                                } else {
                                    loggedPhone = null;
                                }
                                logger.debug("agency phone: " + loggedPhone);
                                AdvertViewModel viewModel = fragment.getContactViewModel();
                                FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                                Advert idAdvert = fragment.advert;
                                // A missing id or phone becomes an empty string in the Twilio
                                // arguments. The agency name, logo URL, type and source URL may
                                // still be passed as null.
                                String phoneNumber = "";
                                String id;
                                if (idAdvert == null || (id = idAdvert.getId()) == null) {
                                    id = "";
                                }
                                Advert numberAdvert = fragment.advert;
                                if (numberAdvert != null) {
                                    AgencyAccount numberAccount = numberAdvert.getAgencyAccount();
                                    if (numberAccount != null) {
                                        String accountPhone = numberAccount.getPhone();
                                        if (accountPhone != null) {
                                            phoneNumber = accountPhone;
                                        }
                                    }
                                }
                                Advert nameAdvert = fragment.advert;
                                AgencyAccount nameAccount;
                                String agencyName;
                                if (nameAdvert != null && (nameAccount = nameAdvert.getAgencyAccount()) != null) {
                                    agencyName = nameAccount.getAgencyName();
                                } else {
                                    agencyName = null;
                                }
                                Advert logoAdvert = fragment.advert;
                                AgencyAccount logoAccount;
                                AdvertiserDisplayInfo advertiserDisplayInfo;
                                String advertiserLogoUrl;
                                if (logoAdvert != null && (logoAccount = logoAdvert.getAgencyAccount()) != null
                                        && (advertiserDisplayInfo = logoAccount.getAdvertiserDisplayInfo()) != null) {
                                    advertiserLogoUrl = advertiserDisplayInfo.getAdvertiserLogoUrl();
                                } else {
                                    advertiserLogoUrl = null;
                                }
                                Advert typeAdvert = fragment.advert;
                                String advertType = typeAdvert == null ? null : typeAdvert.getType();
                                Advert sourceAdvert = fragment.advert;
                                String sourceUrl = sourceAdvert == null ? null : sourceAdvert.getSourceUrl();
                                // Fails with a NullPointerException if the fragment has no contact
                                // view model. viewModel is not otherwise used on this path.
                                Objects.requireNonNull(viewModel);
                                // The transaction uses the activity's fragment manager, so
                                // TwilioFragment is placed in the activity's main container,
                                // outside this fragment.
                                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                // Slides the Twilio screen up on entry and down when it is popped,
                                // with no animation for the screen beneath it.
                                transaction.setCustomAnimations(R.anim.slide_up, R.anim.no_animation, R.anim.no_animation, R.anim.slide_down);
                                Fragment twilioFragment = new TwilioFragment();
                                twilioFragment.setArguments(AppHelpers.INSTANCE.pairsToBundle(new Pair<>("advertId", id),
                                        new Pair<>("phoneNumber", phoneNumber), new Pair<>("agencyName", agencyName),
                                        new Pair<>("agencyLogoUrl", advertiserLogoUrl),
                                        new Pair<>("advertType", advertType), new Pair<>("sourceUrl", sourceUrl)));
                                // add rather than replace keeps the current screen under the
                                // Twilio fragment, and the back-stack entry lets back remove it.
                                transaction.add(R.id.fragmentContainerViewMain, twilioFragment,
                                        TwilioFragment.class.getSimpleName());
                                transaction.addToBackStack(TwilioFragment.class.getSimpleName());
                                transaction.commit();
                                // Returning here skips the dialog fallback below.
                                return;
                            }
                        }
                        // Reached when the Success has no model, a result other than TRUE, or a
                        // missing or blank phone.
                        FragmentActivity activity = fragment.requireActivity();
                        Advert nameAdvert = fragment.advert;
                        AgencyAccount nameAccount;
                        String agencyName;
                        if (nameAdvert != null && (nameAccount = nameAdvert.getAgencyAccount()) != null) {
                            agencyName = nameAccount.getAgencyName();
                        } else {
                            agencyName = null;
                        }
                        Advert phoneAdvert = fragment.advert;
                        AgencyAccount phoneAccount;
                        String phone;
                        if (phoneAdvert != null && (phoneAccount = phoneAdvert.getAgencyAccount()) != null) {
                            phone = phoneAccount.getPhone();
                        } else {
                            phone = null;
                        }
                        // Double-checked creation of the shared FirebaseAnalytics instance. The
                        // outer check avoids taking the lock once the instance exists, and the
                        // inner check under LOCK stops two threads from both creating it.
                        if (AnalyticsHolder.analytics == null) {
                            synchronized (AnalyticsHolder.LOCK) {
                                if (AnalyticsHolder.analytics == null) {
                                    AppInstance app = AppInstance.getInstance();
                                    app.checkNotDeleted();
                                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getContext());
                                }
                            }
                        }
                        // Read back from the holder after creation. requireNonNull makes a failed
                        // creation fail here rather than at logEvent.
                        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                        Objects.requireNonNull(analytics);
                        BundleBuilder params = new BundleBuilder(8);
                        // Only site_id is attached to the click_call event. The agency name and
                        // phone are not sent.
                        params.putString("site_id", "ga");
                        analytics.logEvent("click_call", (Bundle) params.bundle);
                        if (Objects.equals("flavorone", "flavortwo")) {
                            Adjust.trackEvent(new AdjustEvent("nqo5gj"));
                        }
                        // The dialog uses the activity as its context, and its title and message
                        // may be null when the advert or agency is missing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(agencyName);
                        builder.setMessage(phone);
                        // The positive button hands the phone, which may be null, to
                        // CallDialogClickListener, and the negative button uses a shared dismiss
                        // listener.
                        builder.setPositiveButton(activity.getResources().getString(R.string.appeler), new CallDialogClickListener(phone, activity));
                        builder.setNegativeButton(activity.getResources().getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG);
                        builder.show();
                    } else if (resource instanceof Resource.Failure || resource instanceof Resource.Error) {
                        // Repeats the fallback above step by step: it reads the agency name and
                        // phone, logs click_call and shows the call dialog.
                        FragmentActivity activity = fragment.requireActivity();
                        Advert nameAdvert = fragment.advert;
                        AgencyAccount nameAccount;
                        String agencyName;
                        if (nameAdvert != null && (nameAccount = nameAdvert.getAgencyAccount()) != null) {
                            agencyName = nameAccount.getAgencyName();
                        } else {
                            agencyName = null;
                        }
                        Advert phoneAdvert = fragment.advert;
                        AgencyAccount phoneAccount;
                        String phone;
                        if (phoneAdvert != null && (phoneAccount = phoneAdvert.getAgencyAccount()) != null) {
                            phone = phoneAccount.getPhone();
                        } else {
                            phone = null;
                        }
                        // Same double-checked creation of the shared analytics instance as in the
                        // Success fallback.
                        if (AnalyticsHolder.analytics == null) {
                            synchronized (AnalyticsHolder.LOCK) {
                                if (AnalyticsHolder.analytics == null) {
                                    AppInstance app = AppInstance.getInstance();
                                    app.checkNotDeleted();
                                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getContext());
                                }
                            }
                        }
                        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                        Objects.requireNonNull(analytics);
                        BundleBuilder params = new BundleBuilder(8);
                        params.putString("site_id", "ga");
                        analytics.logEvent("click_call", (Bundle) params.bundle);
                        if (Objects.equals("flavorone", "flavortwo")) {
                            Adjust.trackEvent(new AdjustEvent("nqo5gj"));
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                builder.setTitle(agencyName);
                        builder.setMessage(phone);
                        builder.setPositiveButton(activity.getResources().getString(R.string.appeler), new CallDialogClickListener(phone, activity));
                        builder.setNegativeButton(activity.getResources().getString(R.string.annuler), DismissDialogListener.DISMISS_FAVORITE_DIALOG);
                        // show builds and displays the dialog in one call, and the dialog is not
                        // kept anywhere.
                        builder.show();
                    }
                    return;
                }
        }
    }
}
