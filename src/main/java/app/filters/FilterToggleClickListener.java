/*
 * Routes clicks on the project filter screen's buy/rent control and new-adverts checkbox to the
 * owning fragment, reading each widget's state at click time.
 */
package app.filters;

import android.view.View;

import com.torvavan.common.model.search.SearchConfigurationModelKt;

public final class FilterToggleClickListener implements View.OnClickListener {
    // 0: buy/rent toggle, otherwise the new adverts toggle
    public final int kind;
    public final ProjectFiltersFragment owner;

    public FilterToggleClickListener(ProjectFiltersFragment projectFiltersFragment, int kind) {
        this.kind = kind;
        this.owner = projectFiltersFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ProjectFiltersFragment fragment = this.owner;
                // Any state other than buy checked, including neither button checked, selects
                // rent.
                if (fragment.getBinding().radioButtonBuyFiltersProject.isChecked()) {
                    fragment.selectBuy();
                    return;
                } else {
                    fragment.selectRent();
                    return;
                }
            }
            default: {
                ProjectFiltersFragment fragment = this.owner;
                // Copies the checkbox state straight into the search LiveData, so each click
                // stores true or false rather than flipping a stored value.
                SearchConfigurationModelKt.setIsNewAdverts(fragment.getSearchLiveData(), fragment.getBinding().checkBoxNewProject.isChecked());
                return;
            }
        }
    }
}
