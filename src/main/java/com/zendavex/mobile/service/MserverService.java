package com.zendavex.mobile.service;

import android.content.Context;

import com.google.gson.Gson;
import com.zendavex.mobile.database.AppDatabase;
import com.zendavex.mobile.exception.ParseException2;

/**
 * What the services on the member server share: the app context, its database, Gson, and the
 * signed POST that gives null when the request fails.
 */
abstract class MserverService {

    protected Context context;
    protected AppDatabase database;
    protected final Gson gson = new Gson();

    MserverService(Context context) {
        this.context = context;
        this.database = AppDatabase.getInstance(context);
    }

    protected String post(String action, String memberId, String token, String... keyValues) {
        try {
            return ZendavexApiService.postMserver(action, memberId, token, keyValues);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }
}
