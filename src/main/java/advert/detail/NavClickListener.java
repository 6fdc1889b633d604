/*
 * Handles the two navigation buttons of an AdvertFragment: index 0 performs the activity's back
 * action, and any other index asks the parent fragment to refresh.
 */
package advert.detail;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final AdvertFragment owner;

    // Initialize with explicit index and owner Fragment.
    public NavClickListener(AdvertFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // 'this' refers to the owning AdvertFragment.
                Fragment fragment = (Fragment) this.owner;
                AdvertFragment.Companion companion = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireActivity().onBackPressed();
                return;
            default:
                AdvertFragment fragment2 = (AdvertFragment) this.owner;
                AdvertFragment.Companion companion2 = AdvertFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Fragment parentFragment = fragment2.getParentFragment();
                AdvertFragment.Refreshable refreshable = null;
                // The refresh happens only when the parent fragment implements
                // AdvertFragment.Refreshable; with no parent or a parent of another type, the
                // click does nothing.
                if (parentFragment instanceof AdvertFragment.Refreshable) {
                    AdvertFragment.Refreshable refreshable2 = (AdvertFragment.Refreshable) parentFragment;
                    refreshable = refreshable2;
                }
                if (refreshable != null) {
                    refreshable.refresh();
                }
                return;
        }
    }
}
