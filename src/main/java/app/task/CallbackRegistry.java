/*
 * Keeps a main-thread Handler and a map from key to Counter that tracks how many posted Runnables
 * per key are still pending. When the handler runs a message's Runnable it lowers that message's
 * Counter by one and removes the Counter from the map once it reaches zero. The map is changed
 * only while holding its own lock.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Only messages that carry a Runnable are handled here, before Handler would run the
            // Runnable itself. All others go to the default dispatch.
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
                // Any message that carries a Runnable must carry its Counter in obj, or this cast
                // fails after the Runnable has already run.
                Counter counter = (Counter) msg.obj;
                Map<String, Counter> map = counters;
                synchronized (map) {
                    counter.refCount--;
                    if (counter.refCount == 0) {
                        Counter old = map.remove(counter.key);
                        // Another Counter may now hold the key; if so it is put back, so only this
                        // Counter leaves the map.
                        if (old != counter) {
                            map.put(counter.key, old);
                        }
                    }
                }
                return;
            }
            super.dispatchMessage(msg);
        }
    };
    public static final Map<String, Counter> counters = new HashMap();

    public static final class Counter {
        public int refCount;
        public String key;

        public Counter() {
        }
    }

}
