/*
 * Maps each ModuleDef value to a new instance of its PaymentModule, passing the activity on to the
 * module's constructor. Every enum value has a branch, and a null def throws at def.equals.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.app.Activity;

/**
 *  module factory, create specific corresponding module.
 */
public class ModuleFactory {

    public enum ModuleDef {
        park,    //停车券
        game,    //游戏
        detail,   //礼品卡详情
        giftcard  //礼品卡
    }

    public static PaymentModule create(Activity ctx, ModuleDef def){
        if(def.equals(ModuleDef.park)){
            return new ParkModule(ctx);
        } else if(def.equals(ModuleDef.game)){
            return new GameModule(ctx);
        } else if(def.equals(ModuleDef.detail)){
            return new GiftDetailModule(ctx);
        } else if(def.equals(ModuleDef.giftcard)){
            return new GiftCardModule(ctx);
        }
        return null;
    }
}
