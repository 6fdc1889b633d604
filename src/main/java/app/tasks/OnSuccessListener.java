package app.tasks;

/**
 * Callback that receives the typed result of a successful operation.
 */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
