/*
 * Groups a list of Advertisement tiles, a string extra_act and a list of NewUserBean entries, each
 * stored and returned as given.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

public class HomeChannelInfo implements Serializable {
    /**
     * The class is the same type IndexHomeResult returns from getChannel_info, so that part of the
     * payload can be handed over whole.
     */
    private List<Advertisement> advertisement;
    private String extra_act;
    private List<NewUserBean> new_user;

    public List<Advertisement> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<Advertisement> advertisement) {
        this.advertisement = advertisement;
    }

    public String getExtra_act() {
        return extra_act;
    }

    public void setExtra_act(String extra_act) {
        this.extra_act = extra_act;
    }

    public List<NewUserBean> getNew_user() {
        return new_user;
    }

    public void setNew_user(List<NewUserBean> new_user) {
        this.new_user = new_user;
    }

}
