package com.zendavex.mobile.comm.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The screens add the member's parameters to a page's URL through UrlBuilder: the query is read
 * decoded and in order, a parameter is replaced or added, and the URL is written back encoded with
 * its "#" part last.
 */
public class UrlBuilderTest {

    @Test
    public void addsAndReplacesParametersKeepingTheRestOfTheUrl() {
        UrlBuilder.ParamBuilder builder =
                UrlBuilder.parse("https://m.mall.example/act/page.html?from=app&title=%E6%98%A5%E5%AD%A3+%E7%89%B9%E5%8D%96#goods");
        assertEquals("春季 特卖", builder.getParams().get("title"));
        builder.getParams().put("from", "push");
        builder.getParams().put("memberId", null);
        builder.getParams().put("mobile", "138 0000");
        assertEquals("https://m.mall.example/act/page.html?from=push&title=%E6%98%A5%E5%AD%A3+%E7%89%B9%E5%8D%96"
                + "&memberId=&mobile=138+0000#goods", builder.build());

        UrlBuilder.ParamBuilder bare = UrlBuilder.of("https://m.mall.example/flash");
        bare.params().put("version", "4.7");
        assertEquals("https://m.mall.example/flash?version=4.7", bare.build());
    }
}
