/*
 * Reacts to two LiveData streams of an AdvertFragment, chosen by index. Index 0 takes a location
 * lookup result, keeps every location except those in the suggestion and country categories in the
 * shared SearchConfigurationModel, then asks the fragment to refresh its search configuration. Any
 * other index takes popularity stats, formats the advert's publication date for display and adds
 * an AdvertPopularityFragment to the fragment's bottom container. Emissions that are neither a
 * success nor, for locations, an error are ignored.
 */
package advert.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.torvavan.common.model.ApiModel;
import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.model.advert.AdvertPopularityStats;
import com.torvavan.common.model.location.Location;
import com.torvavan.common.model.location.LocationResponse;
import com.torvavan.common.model.search.SearchConfigurationModel;
import com.torvavan.common.model.search.SearchConfigurationModelKt;
import com.torvavan.common.utils.extensions.ExtensionsKt;
import com.torvavan.greenacres.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import analytics.tracking.AppHelpers;
import kotlin.Pair;
import logging.Logger;
import viewmodel.AdvertViewModel;
import kotlin.jvm.internal.Intrinsics;
import network.Resource;

public final class AdvertObserver implements Observer {
    /**
     * 0 selects the locations handler; every other value selects the popularity handler.
     */
    public final int index;
    public final AdvertFragment owner;

    public AdvertObserver(AdvertFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                // Store the loaded locations, then refresh the search configuration.
                AdvertFragment fragment = this.owner;
                Resource resource = (Resource) obj;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                Logger.logger.debug("observer locations");
                // An error still triggers refreshSearchConfiguration, leaving the stored locations
                // untouched; any other non-success state does nothing.
                if (!(resource instanceof Resource.Success)) {
                    if (resource instanceof Resource.Error) {
                        fragment.refreshSearchConfiguration();
                        return;
                    }
                    return;
                }

                // A null at the data, result or value step skips storing locations but still
                // reaches the refresh below.
                ApiModel apiModel = (ApiModel) ((Resource.Success) resource).getData();
                if (apiModel != null) {
                    LocationResponse locationResponse = (LocationResponse) apiModel.getResult();
                    if (locationResponse != null) {
                        Iterable iterable = locationResponse.getValue();
                        if (iterable != null) {
                            ArrayList list = new ArrayList();
                            // Suggestions and countries are left out.
                            for (Object item : iterable) {
                                Location location = (Location) item;
                                // Categories are compared with localized string resources, so a
                                // location is dropped only if its category text equals the current
                                // locale's suggestions or pays string.
                                if (!Intrinsics.areEqual(location.getCategory(), fragment.getString(R.string.suggestions))
                                        && !Intrinsics.areEqual(location.getCategory(), fragment.getString(R.string.pays))) {
                                    list.add(item);
                                }
                            }
                            // Hands the filtered list to the shared model; the list may be empty
                            // if every entry was filtered out.
                            SearchConfigurationModelKt.setLocations(SearchConfigurationModel.Companion.getInstance(), list);
                        }
                    }
                }

                fragment.refreshSearchConfiguration();
                return;
            default:
                // Show the advert's popularity stats.
                AdvertFragment fragment2 = this.owner;
                Resource resource2 = (Resource) obj;
                AdvertFragment.Companion companion2 = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");

                if (resource2 instanceof Resource.Success) {
                    ApiModel apiModel2 = (ApiModel) ((Resource.Success) resource2).getData();
                    AdvertPopularityStats stats = apiModel2 == null ? null : (AdvertPopularityStats) apiModel2.getResult();

                    AdvertViewModel contactVM = fragment2.getContactViewModel();
                    Advert advert = fragment2.advert;
                    Objects.requireNonNull(contactVM);

                    // Falls back from the publication date to the creation date, then to the empty
                    // string when neither exists or there is no advert.
                    String publicationDate = advert == null ? null : advert.getPublicationDate();
                    if (publicationDate == null) {
                        String creationDate = advert == null ? null : advert.getCreationDate();
                        publicationDate = creationDate == null ? "" : creationDate;
                    }

                    // The timestamp is parsed in the US locale as year-month-day with a time, then
                    // rewritten as day/month/year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                    try {
                        // An empty or differently shaped string throws ParseException and leaves
                        // publicationDate in its raw form; parse ignores any text after the
                        // seconds field.
                        Date date = simpleDateFormat.parse(publicationDate);

                        String format = simpleDateFormat1.format(date != null ? date : "");
                        Intrinsics.checkNotNullExpressionValue(format, "{\n        val newDate = \u2026rmat(newDate ?: \"\")\n    }");
                        publicationDate = format;
                    } catch (ParseException e) {
                        // Ignored, original date used as fallback if parsing fails.
                    }

                    if (stats != null) {
                        Integer numVisits = stats.getNbVisits();
                        // The card is skipped only when visits is exactly 0; null visits still
                        // shows it, with null passed as nbVisits. For example, nbVisits 0 adds
                        // nothing, while nbVisits 12 adds a card with 12.
                        if (numVisits == null || numVisits.intValue() != 0) {
                            FragmentManager childFragmentManager = fragment2.getChildFragmentManager();
                            FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                            int id = fragment2.getBinding().bottomContainer.getId();
                            AdvertPopularityFragment.Companion advertPopularityCompanion = AdvertPopularityFragment.Companion;
                            Integer numVisits2 = stats.getNbVisits();
                            Integer numFavorites = stats.getNbFavorites();
                            Objects.requireNonNull(advertPopularityCompanion);

                            AdvertPopularityFragment advertPopularityFragment = new AdvertPopularityFragment();
                            advertPopularityFragment.setArguments(AppHelpers.INSTANCE.pairsToBundle(
                                    new Pair<>("date", publicationDate),
                                    new Pair<>("nbVisits", numVisits2),
                                    new Pair<>("nbFavorites", numFavorites)
                            ));
                            // Uses add rather than replace, so each success emission with visits
                            // adds another popularity fragment to bottomContainer; commit is
                            // asynchronous, so the fragment is attached later on the main thread.
                            backStackRecord.add(id, advertPopularityFragment, AdvertPopularityFragment.class.getSimpleName());
                            backStackRecord.commit();
                        }
                    }

                    if (Intrinsics.areEqual("siteone", "sitetwo")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.gravity = 17;
                        params.setMargins(0, ExtensionsKt.dpToPx(32), 0, ExtensionsKt.dpToPx(16));

                        TextView textView = new TextView(fragment2.getContext());
                        textView.setTextAppearance(R.style.TextViewBelongTo);
                        textView.setText(fragment2.getString(R.string.cette_annonce_vous_appartient));
                        textView.getPaint().setUnderlineText(true);
                        textView.setLayoutParams(params);
                        textView.setOnClickListener(new AdvertMultiActionClickListener(textView, fragment2, 0));
                        fragment2.getBinding().bottomContainer.addView(textView);
                    }
                    return;
                }
                return;
        }
    }
}
