/*
 * Runs one of three deferred actions, chosen by the integer type, on the three untyped values it
 * was built with. Type 0 asks a WebView for the page's outer HTML and passes the result to an
 * UpdateAdvertCallback. Type 1 copies advert details from an error-type fragment's arguments into
 * a new fragment and swaps that fragment into the error container. Any other type reports a
 * Retrofit call failure to its callback. run casts first, second and third to different classes in
 * each case, so a caller must pass them in the order and types that its type expects.
 */
package advert.detail;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.greenacres.R;

import app.advert.error.AdvertErrorTypeFragment;
import retrofit2.Call;
import retrofit2.Callback;

public final class AdvertActionRunnable implements Runnable {
    /**
     * 0 selects the WebView snapshot, 1 the error-screen navigation, and any other value the
     * Retrofit failure report.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public AdvertActionRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    AdvertFragment fragment = (AdvertFragment) this.first;
                    WebView webView = (WebView) this.second;
                    Advert advert = (Advert) this.third;
                    // When the fragment is no longer added, or there is no WebView, the snapshot
                    // is skipped, because the callback builds a view model from this fragment.
                    if (fragment.isAdded() && webView != null) {
                        // evaluateJavascript delivers its result JSON-encoded, so
                        // UpdateAdvertCallback decodes it as a JSON string before sending it.
                        webView.evaluateJavascript("document.documentElement.outerHTML", new UpdateAdvertCallback(fragment, advert));
                    }
                    return;
                }
            case 1:
                {
                    AdvertErrorTypeFragment errorTypeFragment = (AdvertErrorTypeFragment) this.first;
                    Fragment fragment = (Fragment) this.second;
                    String otherType = (String) this.third;
                    if (errorTypeFragment.isAdded()) {
                        // pendingAction is set to null so the error fragment stops holding this
                        // action once it has run.
                        errorTypeFragment.pendingAction = null;
                        Bundle bundle = new Bundle();
                        Bundle arguments = errorTypeFragment.getArguments();
                        // String.valueOf turns a missing bundle or key into the text "null" rather
                        // than a null value, so all three keys always get a non-null string.
                        bundle.putString("advertType",
                                String.valueOf(arguments == null ? null : arguments.get("advertType")));
                        Bundle idArguments = errorTypeFragment.getArguments();
                        bundle.putString("advertId",
                                String.valueOf(idArguments == null ? null : idArguments.get("advertId")));
                        Bundle sourceArguments = errorTypeFragment.getArguments();
                        bundle.putString("sourceUrl",
                                String.valueOf(sourceArguments != null ? sourceArguments.get("sourceUrl") : null));
                        bundle.putString("otherType", otherType);
                        fragment.setArguments(bundle);
                        FragmentManager parentFragmentManager = errorTypeFragment.getParentFragmentManager();
                        FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                        // The first pair animates entry and exit, and the second pair animates the
                        // reverse when the back stack pops.
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                        // The simple class name is used both as the tag and as the back-stack
                        // name, so pressing back returns to the error-type screen.
                        transaction.replace(R.id.fragmentContainerViewErrorAdvert, fragment, fragment.getClass().getSimpleName());
                        transaction.addToBackStack(fragment.getClass().getSimpleName());
                        transaction.commit();
                    }
                    return;
                }
            default:
                {
                    // Reached for every type other than 0 and 1.
                    Call call = (Call) this.first;
                    Callback target = (Callback) this.second;
                    Throwable error = (Throwable) this.third;
                    // Reports the failure of the call to the target callback.
                    target.onFailure(call, error);
                    return;
                }
        }
    }
}
