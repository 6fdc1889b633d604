/*
 * Passes a stored integer and data object on to one of two receivers picked by kind: kind 0 hands
 * them to b on the target's c field, and every other kind hands them to the target's own b.
 */
package app.callbacks2;

/**
 * Hands a profile installer result code and its data to a diagnostics callback; kind selects the callback source.
 */
public final class ProfileInstallTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public ProfileInstallTask(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Each cast fails with ClassCastException when kind and the target's type do not
                // match.
                androidx.profileinstaller.a_2 item = (androidx.profileinstaller.a_2) this.target;
                int resultCode = this.index;
                Object data = this.payload;
                item.c.b(resultCode, data);
            }
            default -> {
                androidx.profileinstaller.b_2.b_3 item = (androidx.profileinstaller.b_2.b_3) target;
                item.b(index, payload);
            }
        }
    }
}
