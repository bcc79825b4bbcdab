/*
 * Checks the headers that SignHeaderInterceptor adds. The client runs it ahead of a second
 * interceptor that records the outgoing request and returns an empty 200 JSON response, so no
 * network is used. The token set on GEApplication should appear as the authorization header, as
 * token type then access token.
 */
package com.zendavex.mobile.net.sign;

import static org.junit.Assert.assertEquals;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.service.response.entity.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class SignHeaderInterceptorTest {

    @Test
    public void requestIsSignedWithItsTimestampAndCarriesTheToken() throws Exception {
        LoginToken token = new LoginToken();
        token.setToken_type("Bearer");
        token.setAccess_token("abc");
        GEApplication.getInstance().setToken(token);

        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignHeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                })
                .build();
        // execute runs the interceptor chain synchronously, so the request has been recorded
        // before the next line reads it.
        client.newCall(new Request.Builder().url("http://api.shop.example:8888/api/v2/companys").build()).execute();

        Request request = sent.get();
        String timestamp = request.header("timestamp");
        // The expected sign is recomputed from the timestamp header the interceptor wrote, so the
        // check does not depend on the current time.
        assertEquals(SignUtil.sign("SIGN_SECRET_PLACEHOLDER" + timestamp), request.header("sign"));
        assertEquals("8.189", request.header("version"));
        assertEquals("Bearer abc", request.header("authorization"));
    }
}
