/*
 * Presenter created by SevenElevenOrderActivity.initPresenter; initModel returns null so it holds
 * no model, and its disconnectNetwork and release hooks have empty bodies.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import androidx.annotation.Nullable;

class SevenElevenOrderPresenter extends SevenElevenOrderContract.Presenter<SevenElevenOrderContract.View<?>, SevenElevenOrderContract.Model<?>> {

    @Nullable
    @Override
    public SevenElevenOrderContract.Model<?> initModel() {
        return null;
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }
}
