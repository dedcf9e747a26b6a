/*
 * Retrofit asks this factory for an adapter for each service method. It borrows RxJava's adapter
 * and, for Flowable methods only, appends a map step that inspects each decoded answer.
 */
package com.lansano.app.android.aixinchou.api.core;

import com.lansano.app.android.aixinchou.exception.LoginRequiredException;
import com.lansano.app.android.aixinchou.exception.TokenExpiredException;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 calls whose answers are checked for the session: an answer whose session expired
 * carries the renewed one, which is saved before the call fails with TokenExpiredException (so
 * CommonUtils.retryWithRefresh sends it again); one that needs a sign-in fails with
 * LoginRequiredException.
 */
class SessionCheckAdapterFactory extends CallAdapter.Factory {
    static final int SESSION_EXPIRED = 1001;
    static final int LOGIN_REQUIRED = 1002;
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
        // A null from RxJava lets Retrofit try its other factories; Observable, Single and other
        // Rx types get RxJava's adapter unchanged and unchecked.
        if (adapter == null || getRawType(returnType) != Flowable.class) {
            return adapter;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                // Delegated so the Gson converter still decodes the body into the method's
                // declared model type.
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // An exception thrown inside map reaches subscribers as onError.
                return ((Flowable<Object>) adapter.adapt(call)).map(SessionCheckAdapterFactory::check);
            }
        };
    }

    private static Object check(Object answer) {
        // Answers that are not a BaseModel, such as Response or Result wrappers, pass through
        // unchecked.
        if (answer instanceof BaseModel) {
            BaseModel model = (BaseModel) answer;
            if (model.mErrorCode == SESSION_EXPIRED) {
                // Saving comes first so that a resend already carries the renewed session.
                CommonUtils.saveAuth(model);
                throw new TokenExpiredException();
            }
            if (model.mErrorCode == LOGIN_REQUIRED) {
                throw new LoginRequiredException();
            }
        }
        return answer;
    }
}
