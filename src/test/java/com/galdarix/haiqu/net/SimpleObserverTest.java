/*
 * Calls SimpleObserver's onNext and onError directly, with no Rx stream, on an anonymous subclass
 * that appends the callback name and message to a shared log. Each check clears the log first, so
 * the log holds exactly what one call produced. Replies are parsed from JSON by Gson into
 * BaseResponse, so status and msg arrive as the server would send them.
 */
package com.galdarix.haiqu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;

/** Replies reach onSuccess only with status 0; any other status (9001 included) and errors reach onFailed. */
public class SimpleObserverTest {

    /**
     * Shared by the observer below and the assertions. setLength(0) empties it between checks.
     */
    private final StringBuilder log = new StringBuilder();

    private final SimpleObserver<BaseResponse> observer = new SimpleObserver<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            log.append("success:").append(response.getMsg());
        }

        @Override
        public void onFailed(String msg) {
            log.append("failed:").append(msg);
        }
    };

    /**
     * Parses with Gson so the test builds BaseResponse the same way a real reply would be built.
     */
    private static BaseResponse reply(String json) {
        return new Gson().fromJson(json, BaseResponse.class);
    }

    @Test
    public void statusDecidesBetweenSuccessAndFailure() {
        observer.onNext(reply("{\"status\":0,\"msg\":\"ok\"}"));
        assertEquals("success:ok", log.toString());

        log.setLength(0);
        // A non-zero status routes to onFailed with the server's msg, not to onSuccess.
        observer.onNext(reply("{\"status\":1,\"msg\":\"验证码错误\"}"));
        assertEquals("failed:验证码错误", log.toString());

        log.setLength(0);
        // 9001 gets no special handling here; it fails like status 1.
        observer.onNext(reply("{\"status\":9001,\"msg\":\"登录已失效\"}"));
        assertEquals("failed:登录已失效", log.toString());
    }

    @Test
    public void errorsPassTheirMessageWhichMayBeNull() {
        // For errors the exception's message is what onFailed receives.
        observer.onError(new IOException("timeout"));
        assertEquals("failed:timeout", log.toString());

        // A one-element array lets the anonymous class write a result the test can read, since
        // captured locals must be effectively final. Starting at "unset" tells apart "onFailed was
        // called with null" from "not called".
        final String[] got = {"unset"};
        new SimpleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailed(String msg) {
                got[0] = msg;
            }
        }.onError(new IOException());
        // An IOException with no message passes null through to onFailed, so implementations must
        // handle a null msg.
        assertNull(got[0]);
    }
}
