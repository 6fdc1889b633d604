/*
 * Runs a check when a field loses focus, calling the budget fragment or the surface and rooms
 * fragment depending on kind; gaining focus does nothing.
 */
package app.filters;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FocusLostListener implements View.OnFocusChangeListener {
    // 0: budget filter fragment, otherwise surface/rooms filter fragment
    public final int kind;
    /**
     * Held as Object and cast per kind, so the kind must match the fragment passed in, or the
     * first focus change throws ClassCastException.
     */
    public final Object owner;

    public FocusLostListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                BudgetFilterFragment budgetFragment = (BudgetFilterFragment) this.owner;
                if (!hasFocus) {
                    budgetFragment.checkInputBudget();
                    return;
                }
                return;
            }
            default: {
                SurfaceRoomsFilterFragment surfaceFragment = (SurfaceRoomsFilterFragment) this.owner;
                if (hasFocus) {
                    return;
                }
                surfaceFragment.applyLandSurfaceFilters();
                return;
            }
        }
    }
}
