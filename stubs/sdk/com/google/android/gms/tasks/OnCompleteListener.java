// Stand-in for Google Play services' Task API listener, for local runs and tests.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
