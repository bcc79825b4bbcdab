package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aRatedTransactionsEvaluationIsKeptAndAnUnratedOneIsNotSent() throws Exception {
        HomeTestSupport.chooseMall();
        LoginToken token = PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        TransactionEntity order = new TransactionEntity();
        order.setExchangeNo("EX20261217001");
        order.setCompanyNo("1001");
        order.setCompanyName("中心广场店");
        // As the transaction list's evaluate button opens the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceEvaluateActivity.class).putExtra("TransactionInfo", order);
        ServiceEvaluateActivity page = Robolectric.buildActivity(ServiceEvaluateActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("店员服务热情，结账很快，环境也干净");

        // Not rated yet: nothing is sent and the page stays.
        page.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinishing());

        ((LinearLayout) page.findViewById(R.id.lyt_emoji_top)).getChildAt(4).performClick();
        ((LinearLayout) page.findViewById(R.id.lyt_emoji_bottom)).getChildAt(3).performClick();
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));

        String kept = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .getServiceEvaluateDetail(token.getToken_type(), token.getAccess_token(), "1001", "EX20261217001");
        assertTrue(kept, kept.contains("店员服务热情，结账很快，环境也干净"));
    }
}
