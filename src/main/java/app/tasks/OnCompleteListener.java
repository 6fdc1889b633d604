/*
 * Callback given the finished Task, typed by its result, whether it holds a result or an
 * exception.
 */
package app.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
