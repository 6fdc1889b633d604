// Stand-in for Google Play services' Task API (com.google.android.gms.tasks), for local runs and tests:
// a one-shot result; listeners run on the main looper, as the real ones do by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;
    private TResult result;

    public synchronized boolean isComplete() { return complete; }

    /**
     * The SDK's cancelled state does not exist here: a task ends only through setResult or
     * setException.
     */
    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public synchronized Exception getException() { return exception; }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) { listeners.add(listener); return this; }
        }
        main.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> { if (task.isSuccessful()) listener.onSuccess(task.getResult()); });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(task -> { if (task.getException() != null) listener.onFailure(task.getException()); });
    }

    /** Completes the task (the real SDK does this through TaskCompletionSource). */
    public void setResult(TResult value) { finish(value, null); }

    /**
     * A null exception completes the task as a success with a null result, whereas
     * TaskCompletionSource rejects null.
     */
    public void setException(Exception e) { finish(null, e); }

    private void finish(TResult value, Exception e) {
        List<OnCompleteListener<TResult>> waiting;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> l : waiting) main.post(() -> l.onComplete(this));
    }
}
