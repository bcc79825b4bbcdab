/*
 * Feeds ResponseParser two JSON bodies: code "01" must yield the bean with msg, token and
 * updateTime filled in, and code "02" must raise ServerErrorException whose message is the msg, a
 * colon and the code, here "忙:02".
 */
package com.zendavex.mobile.comm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.exception.detail.ServerErrorException;
import com.zendavex.mobile.service.response.ResultInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void successCodeGivesTheBeanAndCode02GivesAServerError() throws WrappedException {
        ResultInfoResponse ok = (ResultInfoResponse) ResponseParser.parseResponse(
                "{\"code\":\"01\",\"msg\":\"成功\",\"token\":\"t-9\",\"updateTime\":\"20240101\"}",
                ResultInfoResponse.class);
        assertEquals("成功", ok.getMsg());
        assertEquals("t-9", ok.getToken());
        assertEquals("20240101", ok.getUpdateTime());

        // fail() sits inside the try, so reaching it means nothing was thrown; its AssertionError
        // passes through because only ServerErrorException is caught.
        try {
            ResponseParser.parseResponse("{\"code\":\"02\",\"msg\":\"忙\"}", ResultInfoResponse.class);
            fail("code 02 must be refused");
        } catch (ServerErrorException e) {
            assertEquals("忙:02", e.getMessage());
        }
    }
}
