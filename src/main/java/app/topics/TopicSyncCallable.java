/*
 * Builds a TopicSyncTask after first obtaining the TopicStore it needs. Under a lock on the
 * TopicStore class, it reuses the store held by the shared weak reference if that store is still
 * alive. Otherwise it creates a new store over the named shared preferences, attaches its topic
 * operation queue, and publishes the store through a new weak reference. Every call returns a new
 * task, while tasks may share one store.
 */
package app.topics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

public final class TopicSyncCallable implements Callable {
  public Context context;

  public ScheduledExecutorService executor;

  public FirebaseMessaging messaging;

  public TopicSubscriber topicSubscriber;

  public TopicRegistry topicRegistry;

  public TopicSyncCallable(Context context, ScheduledExecutorService executor, FirebaseMessaging messaging,
      TopicSubscriber topicSubscriber, TopicRegistry topicRegistry) {
    this.context = context;
    this.executor = executor;
    this.messaging = messaging;
    this.topicSubscriber = topicSubscriber;
    this.topicRegistry = topicRegistry;
  }

  @Override
  public final Object call() {
    Context context = this.context;
    ScheduledExecutorService executor = this.executor;
    FirebaseMessaging messaging = this.messaging;
    TopicSubscriber topicSubscriber = this.topicSubscriber;
    TopicRegistry topicRegistry = this.topicRegistry;
    TopicStore store;
    // The store is shared while it is still referenced somewhere, otherwise it is created again.
    synchronized (TopicStore.class) {
      WeakReference<TopicStore> instanceRef = TopicStore.instanceRef;
      if (instanceRef != null) {
        store = instanceRef.get();
      } else {
        store = null;
      }
      if (store == null) {
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        store = new TopicStore(sharedPreferences, executor);
        // The queue is set while holding the store's own lock and before the store is published,
        // so code that later locks the store sees the queue.
        synchronized (store) {
          store.queue = TopicQueue.create(sharedPreferences, "topic_operation_queue", executor);
        }
        TopicStore.instanceRef = new WeakReference<>(store);
      }
    }
    return new TopicSyncTask(messaging, topicSubscriber, store, topicRegistry, context, executor);
  }
}
