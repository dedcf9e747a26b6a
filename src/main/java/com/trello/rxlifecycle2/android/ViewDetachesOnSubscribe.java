/*
 * Observable source that emits SIGNAL each time the view is detached from its window. Subscribing
 * must happen on the main thread, and disposing removes the listener.
 */
package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachesOnSubscribe implements ObservableOnSubscribe<Object> {

    final View view;

    public ViewDetachesOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        // Throws off the main thread before any listener is added.
        MainThreadDisposable.verifyMainThread();

        final EmitterListener detachListener = new EmitterListener(emitter);
        // Handed to the emitter before being added to the view; its onDispose() removes the same listener
        // again.
        emitter.setDisposable(detachListener);
        view.addOnAttachStateChangeListener(detachListener);
    }

    /**
     * Shared marker value; emissions carry no data beyond the event itself.
     */
    static final Object SIGNAL = new Object();

    class EmitterListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {
        final ObservableEmitter<Object> emitter;

        public EmitterListener(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // Do nothing.
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Emits on every detach, not only the first, and never completes.
            emitter.onNext(SIGNAL);
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable calls this on the main thread even when disposed from
            // elsewhere.
            ViewDetachesOnSubscribe.this.view.removeOnAttachStateChangeListener(this);
        }
    }
}
