package com.trello.rxlifecycle2.a;

import android.view.View;

import b.a.ad;
import b.a.ae;

/**
 * Emits the shared marker object each time the view detaches from its window; attaching emits
 * nothing.
 */
final class f implements ae<Object> {

    final View b_4;

    public f(View view) {
        this.b_4 = view;
    }

    @Override
    public void a(final ad<Object> emitter) throws Exception {
        b.a.a.b_2.b();

        final a_2 detachListener = new a_2(emitter);
        // Handed to the emitter before being added to the view; its a() removes the same listener
        // again.
        emitter.a(detachListener);
        b_4.addOnAttachStateChangeListener(detachListener);
    }

    static final Object a = new Object();

    class a_2 extends b.a.a.b_2 implements View.OnAttachStateChangeListener {
        final ad<Object> a;

        public a_2(ad<Object> emitter) {
            this.a = emitter;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // Do nothing.
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            a.a(f.a);
        }

        @Override
        protected void a() {
            f.this.b_4.removeOnAttachStateChangeListener(this);
        }
    }
}
