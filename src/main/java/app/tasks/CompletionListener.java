/*
 * Callback that CallbackQueue invokes with the task once it has completed.
 */
package app.tasks;

public interface CompletionListener {
    void onComplete(Task task);
}
