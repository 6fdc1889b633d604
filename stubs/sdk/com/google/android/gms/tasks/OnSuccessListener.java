// Stand-in for Google Play services' Task API listener, for local runs and tests.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
