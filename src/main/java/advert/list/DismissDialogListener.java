/*
 * Acts as the button handler for three dialogs through shared constant instances, each picking its
 * action by kind. Kinds 0 and 1 close the dialog, and any other kind sets the rate-app preference
 * to false.
 */
package advert.list;

import android.content.DialogInterface;

import app.util.AppPrefs;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public static final DismissDialogListener DISMISS_FAVORITE_DIALOG = new DismissDialogListener(0);

  public static final DismissDialogListener DISMISS_LISTING_DIALOG = new DismissDialogListener(1);

  public static final DismissDialogListener RATE_APP_LATER = new DismissDialogListener(2);

  public final int kind;

  public DismissDialogListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.kind) {
      case 0:
        dialog.dismiss();
        return;
      case 1:
        dialog.dismiss();
        return;
      // This branch does not call dismiss on the dialog itself.
      default:
        Boolean value = Boolean.FALSE;
        AppPrefs.PrefKey.PREFS_RATE_APP_DIALOG.set(value);
        return;
    }
  }
}
