/*
 * Concrete model for the 711 order screen that passes its listener to the base class; doRequest,
 * release and load all have empty bodies, so calling them changes nothing.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import androidx.annotation.NonNull;

import com.zalteren.agile.data.bean.BaseParamsInfo;

class SevenElevenOrderModel extends SevenElevenOrderContract.Model<SevenElevenOrderContract.Listener> {
    SevenElevenOrderModel(SevenElevenOrderContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo baseParamsInfo) {

    }

    @Override
    protected void release() {

    }

    @Override
    public void load() {

    }
}
