package app.tasks;

/**
 * Callback that receives the exception from a failed operation.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
