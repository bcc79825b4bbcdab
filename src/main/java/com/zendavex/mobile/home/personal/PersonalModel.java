/*
 * Turns a request-type code from the presenter into a call on the personal page's remote DAO.
 * doRequest creates and registers the DAO on first use, then dispatches. Type 0 fetches the
 * member's personal data, type 1 the homepage modules with the app version, and type 2 the advert
 * info. The DAO reports results back through this model's listener.
 */
package com.zendavex.mobile.home.personal;

import androidx.annotation.NonNull;

import com.zendavex.mobile.home.personal.bean.PersonalParamsInfo;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class PersonalModel extends PersonalContract.Model<PersonalContract.Listener> {
    /**
     * Null until the first doRequest and again after release; the three request methods do nothing
     * while it is null.
     */
    private PersonalContract.PersonalDao<?> remoteDao;

    PersonalModel(PersonalContract.Listener listener) {
        super(listener);
    }

    @Override
    public void requestPersonalData(String memberId) {
        if (remoteDao != null) {
            remoteDao.requestPersonalData(memberId);
        }
    }

    @Override
    public void requestHomepageModules(@NonNull Map<String, String> params) {
        if (remoteDao != null) {
            remoteDao.requestHomepageModules(params);
        }
    }

    @Override
    public void requestAdvInfo(@NonNull Map<String, String> params) {
        if (remoteDao != null) {
            remoteDao.requestAdvInfo(params);
        }
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo baseParamsInfo) {
        // Built lazily, so a release followed by a new request gets a fresh DAO that is registered
        // again.
        if (remoteDao == null) {
            remoteDao = new PersonalRemoteDao(this);
            addDao(remoteDao);
        }
        if (baseParamsInfo.getRequestType() == 0) {
            // Type 0 requires a PersonalParamsInfo; any other BaseParamsInfo makes this cast throw
            // ClassCastException.
            PersonalParamsInfo personalParamsInfo = (PersonalParamsInfo) baseParamsInfo;
            this.requestPersonalData(personalParamsInfo.getMemberId());
        }
        if (baseParamsInfo.getRequestType() == 1) {
            Map<String, String> params = new HashMap<>();
            params.put("app_version", AppUtils.getAppVersionName());
            this.requestHomepageModules(params);
        }
        if (baseParamsInfo.getRequestType() == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "0");
            this.requestAdvInfo(params);
        }
    }

    @Override
    protected void release() {
        remoteDao = null;
    }

}
