/*
 * Routes many unrelated callbacks through one class. Each method casts the stored target to the
 * type it expects, so an instance only works for the callbacks matching that target. The callbacks
 * cover a country change on the places filter screen, autocomplete predictions for the trip time
 * address list, a gzip JSON upload over HttpURLConnection, forwarding byte buffers, error
 * reporting chosen by kind, listener registration through a proxy, and supplying a wrapped options
 * source from a client.
 */
package app.bridge;

import android.os.Bundle;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHolder;

import collections.CollectionsKt;
import collections.EmptyList;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.encoders.EncodingException;
import com.hbb20.CountryCodePicker;
import com.torvavan.common.model.location.Location;
import com.torvavan.common.model.search.SearchConfiguration;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.common.model.search.SearchConfigurationModelKt;
import com.torvavan.common.utils.extensions.ExtensionsKt;

import helpers.AppContextHolder;

import emitter.ErrorSink;

import encoding.RequestEncoder;

import app.filters.LocationsAdapter;
import app.filters.PlacesFiltersFragment;

import functions.ValueConsumer;
import functions.ValueSupplier;

import hooks.AssemblyHooks;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jsonencoding.JsonRequestEncoder;

import listeners.Listener;
import listeners.ListenerSource;
import listeners.PlaceholderListenerSource;

import logs.BatchedLogRequest;
import logs.LogResponse;
import logs.SimpleLogResponse;

import messaging.BufferChannel;
import messaging.BufferSink;
import messaging.Client;
import messaging.ErrorReporter;
import messaging.OptionsCallable;

import proxy.ListenerSourceProxy;

import func.property.KProperty;

import sources.CallableSource;

import androidx.viewbinding.ViewBindings;

import tasks.ResultListener;

import filters.triptime.TripTimeAddressesFragment;

import bundle.BundleBuilder;

public final class MultiCallback implements ListenerSource, ValueConsumer, ValueSupplier, BufferSink,
        CountryCodePicker.OnCountryChangeListener, ResultListener {
    /**
     * Only onFailure reads kind: 2 sends errors to an ErrorSink, and any other value sends them to
     * an ErrorReporter.
     */
    public final int kind;
    /**
     * The receiver for every callback. Its runtime type must match the method invoked, or that
     * method's cast throws ClassCastException.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCountrySelected() {
        PlacesFiltersFragment placesFiltersFragment = (PlacesFiltersFragment) target;
        KProperty<Object>[] kPropertyArr = PlacesFiltersFragment.delegatedProperties;
        Intrinsics.checkNotNullParameter(placesFiltersFragment, "this$0");
        // While searchSuppressed is false, a selection only sets the flag to true. Once it is
        // true, each selection resets the location filters, clears locations, stores the new
        // country, hides the places group and logs a change_country event.
        if (placesFiltersFragment.searchSuppressed) {
            placesFiltersFragment.resetLocationFilters();
            SearchConfigurationModelKt.setLocations(placesFiltersFragment.getSearchConfigurationLiveData(), EmptyList.INSTANCE);
            MutableLiveData<SearchConfigurationModel> searchConfigurationLiveData = placesFiltersFragment.getSearchConfigurationLiveData();
            // Read before the new country is stored, so that the event's country_from is the
            // previous one.
            SearchConfigurationModel model = placesFiltersFragment.getSearchConfigurationLiveData().getValue();
            String selectedCountryNameCode = placesFiltersFragment.getBinding().countryCodePicker.getSelectedCountryNameCode();
            Intrinsics.checkNotNullExpressionValue(selectedCountryNameCode, "binding.countryCodePicke\u2026s.selectedCountryNameCode");
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps the lower-casing independent of the device language; for example,
            // "DE" becomes "de" everywhere.
            String lowerCase = selectedCountryNameCode.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            SearchConfigurationModelKt.setCountryId(searchConfigurationLiveData, lowerCase);
            Group group = placesFiltersFragment.getBinding().groupFiltersPlaces;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupFiltersPlaces");
            ExtensionsKt.hide(group);
            // The literal text "null" stands in when there is no previous model, configuration or
            // country id. This keeps country_from present in every logged event.
            String countryId = "null";
            if (model != null) {
                SearchConfiguration searchConfiguration = model.getSearchConfiguration();
                if (searchConfiguration != null) {
                    countryId = searchConfiguration.getCountryId();
                    if (countryId == null) {
                        countryId = "null";
                    }
                }
            }
            String selectedCountryNameCode2 = placesFiltersFragment.getBinding().countryCodePicker.getSelectedCountryNameCode();
            Intrinsics.checkNotNullExpressionValue(selectedCountryNameCode2, "binding.countryCodePicke\u2026s.selectedCountryNameCode");
            String lowerCase2 = selectedCountryNameCode2.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            FirebaseAnalytics analytics = AnalyticsHolder.getAnalytics(AppContextHolder.instance);
            BundleBuilder bundleBuilder = new BundleBuilder(8);
            bundleBuilder.putString("country_from", countryId);
            bundleBuilder.putString("country_to", lowerCase2);
            // The event pairs the previous country id, read before setCountryId, with the newly
            // selected lower-case code.
            analytics.logEvent("change_country", (Bundle) bundleBuilder.bundle);
        }
        // Set after the branch, so the flag is true on every exit from this method.
        placesFiltersFragment.searchSuppressed = true;
    }

    @Override
    public void onPredictionsReceived(Object obj) {
        TripTimeAddressesFragment tripTimeAddressesFragment = (TripTimeAddressesFragment) target;
        FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = (FindAutocompletePredictionsResponse) obj;
        Intrinsics.checkNotNullParameter(tripTimeAddressesFragment, "this$0");
        // Each prediction becomes a Location holding its place id, full text and primary text.
        // Each one is appended by replacing the adapter's list with a new list plus that item, so
        // the list grows by one per prediction.
        Iterator it = findAutocompletePredictionsResponse.getAutocompletePredictions().iterator();
        while (it.hasNext()) {
            AutocompletePrediction autocompletePrediction = (AutocompletePrediction) it.next();
            Location location = new Location(autocompletePrediction.getPlaceId(), null, autocompletePrediction.getFullText(null).toString(), autocompletePrediction.getPrimaryText(null).toString(), null, null);
            LocationsAdapter locationsAdapter = tripTimeAddressesFragment.locationAdapter;
            // A null adapter means it was never initialized. The Kotlin intrinsic then throws, so
            // the following throw null is never reached.
            if (locationsAdapter != null) {
                locationsAdapter.setLocations(CollectionsKt.plus(locationsAdapter.locations, location));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("locationAdapter");
                throw null;
            }
        }
        KProperty<Object>[] kPropertyArr = TripTimeAddressesFragment.delegatedProperties;
        RecyclerView recyclerView = tripTimeAddressesFragment.getBinding().recyclerViewAddress;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerViewAddress");
        // The address list is shown after the loop, even when the response held no predictions.
        ExtensionsKt.show(recyclerView);
    }

    /**
     * Posts the request body as gzip-compressed JSON and maps each outcome to an HttpResponse of
     * status code, optional redirect URL and wait time in milliseconds.
     */
    public Object upload(Object obj) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) target;
        CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
        Objects.requireNonNull(backend);
        ViewBindings.logFormat("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically. A 301, 302 or 307 is instead returned with its
        // Location header as a URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s %s", "3.1.0", "android/"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Both streams close at the end of this block, finishing the gzip output before the
        // response code is read below. Only this write step is guarded by the catches.
        try (OutputStream stream = httpURLConnection.getOutputStream();
                OutputStream gZIPOutputStream = new GZIPOutputStream(stream)) {
            RequestEncoder encoder = backend.dataEncoder;
            BatchedLogRequest requestBody = request.requestBody;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            ((JsonRequestEncoder) encoder).encode(requestBody, bufferedWriter);
        } catch (ConnectException | UnknownHostException ex) {
            // Cannot open connection
            ViewBindings.logError("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
            // A refused connection or unknown host is reported as a synthetic 500 with no URL and
            // zero wait.
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException ex) {
            // Cannot encode request
            ViewBindings.logError("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
            // Any other encoding or IO failure while writing becomes a synthetic 400.
            // ConnectException and UnknownHostException are IOExceptions, so they reach this
            // clause only if the earlier catch is removed.
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }

        // Errors from here on, including from getResponseCode, propagate to the caller as
        // IOException instead of being mapped to a status.
        int responseCode = httpURLConnection.getResponseCode();
        ViewBindings.logDebug("CctTransportBackend", "Status Code: " + responseCode);
        ViewBindings.logDebug("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        ViewBindings.logDebug("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            // A missing Location header makes new URL throw rather than return a response.
            return new CctTransportBackend.HttpResponse(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            // Any other non-200 status, such as 404 or 503, is returned with no URL and zero wait,
            // and its body is not read.
            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
        }
        // The body is gunzipped only when the response declares gzip Content-Encoding; otherwise
        // the raw stream is parsed.
        try (InputStream inputStream = httpURLConnection.getInputStream();
                InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream) : inputStream) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
            SimpleLogResponse logResponse = (SimpleLogResponse) LogResponse.fromJson(bufferedReader);
            // Only nextRequestWaitMillis is kept from the parsed body.
            return new CctTransportBackend.HttpResponse(responseCode, null, logResponse.nextRequestWaitMillis);
        }
    }

    @Override
    public void write(ByteBuffer bb) {
        ((BufferChannel) target).sink.write(bb);
    }

    @Override
    public void onFailure(Object obj) {
        switch (kind) {
            default:
                ErrorReporter errorReporter = (ErrorReporter) target;
                Throwable th = (Throwable) obj;
                Objects.requireNonNull(errorReporter);
                // Only the throwable's message reaches the reporter, so a throwable created
                // without a message passes null.
                errorReporter.reportError(th.getMessage());
                return;
            case 2:
                ErrorSink errorSink = (ErrorSink) target;
                Throwable th2 = (Throwable) obj;
                List<Type> list = Client.TYPES;
                // The ErrorSink receives the whole throwable, including its type and stack.
                errorSink.onError(th2);
                return;
        }
    }

    @Override
    public void addListener(Listener listener) {
        ListenerSourceProxy proxy = (ListenerSourceProxy) this.target;
        // Holding the proxy's monitor makes reading source and queuing into pendingListeners one
        // step relative to other code synchronized on the same proxy.
        synchronized (proxy) {
            ListenerSource source = proxy.source;
            // While the source is still a placeholder, the listener is also queued in
            // pendingListeners. In every case it is then added to the current source.
            if (source instanceof PlaceholderListenerSource) {
                proxy.pendingListeners.add(listener);
            }
            source.addListener(listener);
        }
    }

    @Override
    public Object get() {
        Client client = (Client) this.target;
        // Each call builds a fresh OptionsCallable from the client's current options and returns
        // it wrapped in a CallableSource that is passed through AssemblyHooks.wrap.
        OptionsCallable optionsCallable = new OptionsCallable(client.options);
        return AssemblyHooks.wrap(new CallableSource<>(optionsCallable));
    }

}
