/*
 * Holds one public Cursor field; neither constructor assigns it, including the one taking a
 * source.
 */
package app.dynamite;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(a1.c_2 source) {
    }
}
