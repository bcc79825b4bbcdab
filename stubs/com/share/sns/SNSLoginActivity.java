// Stand-in for the SNS share library's SNSLoginActivity: no social network can be reached here, so sign-in ends at once as cancelled.
package com.share.sns;

import android.app.Activity;
import android.os.Bundle;

public class SNSLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
