package com.lansano.app.android.aixinchou.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Counts down once a second on the main thread.
 */
public class CountdownUtil {

    /**
     * Emits count, count - 1 ... 1, one a second, and completes with the last.
     */
    public static Flowable<Integer> countdown(int count) {
        return Flowable.intervalRange(0, count, 1, 1, TimeUnit.SECONDS)
                .map(step -> count - step.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
