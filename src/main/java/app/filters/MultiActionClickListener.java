/*
 * Serves several click actions through one listener class, with kind choosing both the action and
 * how the three untyped fields are cast. Kind 0 opens or closes a criteria section and swaps the
 * arrow at the end of its label. Kind 1 opens a favorite advert's page through the adapter's view
 * model. Other kinds report an advert click and its position to the adapter's listener.
 */
package app.filters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import advert.list.AdvertListAdapter;
import com.torvavan.common.model.advert.Advert;
import com.torvavan.common.utils.extensions.ExtensionsKt;
import com.torvavan.greenacres.R;
import viewmodel.AdvertViewModel;

public final class MultiActionClickListener implements View.OnClickListener {
    // 0: expand/collapse a criteria section, 1: open a favorite advert page,
    // otherwise forward an advert click to the adapter's listener
    public final int kind;
    /**
     * Cast per kind: kind 0 expects layout, label, fragment; kind 1 expects adapter, favorite
     * holder, advert; other kinds expect adapter, advert, holder. Another order throws
     * ClassCastException on click.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConstraintLayout layout = (ConstraintLayout) this.first;
                TextView textView = (TextView) this.second;
                CriteriaFragment criteriaFragment = (CriteriaFragment) this.third;
                // 0 is View.VISIBLE: a shown section is hidden and gets the bottom arrow; any
                // other visibility is made visible and gets the top arrow.
                if (layout.getVisibility() == 0) {
                    ExtensionsKt.hide(layout);
                    // The relative setter places the drawable on the end side, which follows
                    // layout direction; the other three slots are set to null.
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(criteriaFragment.requireContext(), R.drawable.ic_next_bot), null);
                    return;
                }
                layout.setVisibility(0);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(criteriaFragment.requireContext(), R.drawable.ic_next_top), null);
                return;
            }
            case 1: {
                AdvertListAdapter adapter = (AdvertListAdapter) this.first;
                AdvertListAdapter.FavoriteAdvertViewHolder holder = (AdvertListAdapter.FavoriteAdvertViewHolder) this.second;
                Advert advert = (Advert) this.third;
                AdvertViewModel advertViewModel = adapter.advertViewModel;
                // Resources come from the row's view and the fragment manager from the adapter's
                // activity; the advert is passed by its source URL.
                Resources res = holder.itemView.getResources();
                FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
                advertViewModel.showAdvertPageByUrl(res, supportFragmentManager, advert.getSourceUrl(), Boolean.TRUE);
                return;
            }
            case 2: {
                AdvertListAdapter adapter = (AdvertListAdapter) this.first;
                Advert advert = (Advert) this.second;
                AdvertListAdapter.AdvertViewHolder holder = (AdvertListAdapter.AdvertViewHolder) this.third;
                AdvertListAdapter.Listener advertActionListener = adapter.listener;
                // With no listener set, the click is dropped.
                if (advertActionListener != null) {
                    // Position is the holder's adapter position mapped through toAdvertIndex,
                    // minus headerCount: if toAdvertIndex gives 5 and headerCount is 1, the
                    // listener gets 4. getBindingAdapterPosition is -1 when the holder is not
                    // bound.
                    advertActionListener.onAdvertClicked(advert, adapter.toAdvertIndex(holder.getBindingAdapterPosition()) - adapter.headerCount);
                    return;
                }
                return;
            }
            default: {
                AdvertListAdapter adapter = (AdvertListAdapter) this.first;
                Advert advert = (Advert) this.second;
                AdvertListAdapter.TopAdvertViewHolder holder = (AdvertListAdapter.TopAdvertViewHolder) this.third;
                AdvertListAdapter.Listener advertActionListener = adapter.listener;
                if (advertActionListener != null) {
                    advertActionListener.onAdvertClicked(advert, adapter.toAdvertIndex(holder.getBindingAdapterPosition()) - adapter.headerCount);
                    return;
                }
                return;
            }
        }
    }
}
