/*
 * A single bus for the whole process, built on a serialized PublishSubject. Each registered tag
 * holds one subscription that filters events down to that tag. Listeners run on the thread that
 * posts, and events posted before a tag registers are not replayed to it.
 */
package com.lansano.app.android.aixinchou.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: one listener for each tag; a post reaches the listener of its tag with
 * the payload, or with the tag when there is none.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    /**
     * toSerialized lets post run from several threads at once without breaking the subject's
     * one-event-at-a-time contract.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    /**
     * Changed only inside the synchronized methods; post never touches it.
     */
    private final Map<String, Disposable> listeners = new HashMap<>();

    public static RxBus get() {
        return instance;
    }

    public synchronized void register(String tag, Consumer<Object> listener) {
        // Disposes any earlier listener for the tag first, so a second register replaces the first
        // instead of leaving two listeners on one tag.
        unregister(tag);
        listeners.put(tag, bus.filter(event -> tag.equals(event.tag))
                .subscribe(event -> listener.accept(event.payload)));
    }

    public synchronized void unregister(String tag) {
        Disposable listener = listeners.remove(tag);
        if (listener != null) {
            listener.dispose();
        }
    }

    public synchronized void unsubscribeAll() {
        for (Disposable listener : listeners.values()) {
            listener.dispose();
        }
        listeners.clear();
    }

    public void post(String tag) {
        // With no payload, the listener receives the tag string itself.
        post(tag, tag);
    }

    public void post(String tag, Object payload) {
        bus.onNext(new Event(tag, payload));
    }

    private static final class Event {
        final String tag;
        final Object payload;

        Event(String tag, Object payload) {
            this.tag = tag;
            this.payload = payload;
        }
    }
}
