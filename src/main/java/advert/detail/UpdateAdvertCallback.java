/*
 * Takes the value returned by a WebView JavaScript evaluation, decodes it from its JSON string
 * form and sends it to BotViewModel as an update, together with the advert's id and source URL.
 * AdvertActionRunnable creates it with the fragment whose view model is used.
 */
package advert.detail;

import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.advert.UpdateAdvert;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import logging.Logger;
import viewmodel.BotViewModel;

public final class UpdateAdvertCallback implements ValueCallback<String> {
    public final Advert advert;
    public final Fragment fragment;

    /** The fragment (the detail, or the results list) whose bot view model sends the update. */
    public UpdateAdvertCallback(Fragment advertFragment, Advert advert) {
        this.fragment = advertFragment;
        this.advert = advert;
    }

    @Override
    public void onReceiveValue(String value) {
        try {
            StringReader stringReader = new StringReader(value);
            JsonReader jsonReader = new JsonReader(stringReader);
            // Android's JsonReader in strict mode accepts only an object or array at the top
            // level, and lenient mode lets it read the bare string that evaluateJavascript
            // returns.
            jsonReader.setLenient(true);
            try {
                // Any other token, such as null when the script produced no value, sends nothing.
                // An IOException from malformed input is swallowed below with the same result.
                if (jsonReader.peek() == JsonToken.STRING) {
                    String nextString = jsonReader.nextString();
                    if (this.fragment.isAdded() && nextString != null) {
                        // The provider is scoped to this fragment, so the fragment gets the same
                        // BotViewModel instance it uses itself.
                        BotViewModel viewModel = new ViewModelProvider(this.fragment).get(BotViewModel.class);
                        String id = this.advert.getId();
                        // A missing id or source URL throws a NullPointerException, which the
                        // outer catch rethrows.
                        Objects.requireNonNull(id);
                        String sourceUrl = this.advert.getSourceUrl();
                        Objects.requireNonNull(sourceUrl);
                        viewModel.fetchUpdateAdvert(new UpdateAdvert(id, sourceUrl, nextString));
                        Logger.logger.log("send update for: " + this.advert.getId());
                    }
                }
            } catch (IOException ignored) {
            } finally {
                // The reader is closed in finally, whether or not parsing succeeded.
                jsonReader.close();
            }
        } catch (Throwable throwable) {
            // Any throwable, including an IOException from close, is rethrown unchanged without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception (such as one from close()) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
