package com.zendavex.ipoint.view.dialog;

import java.util.List;

/**
 * Told which group the member chose to settle in SettleDialog.
 */
public interface OnSettleChooseListener {

    /**
     * @param speciIdList the spec ids of the goods that cannot be settled with the chosen group
     * @param choiceType  the chosen group: SettleDialog.TYPE_HAIWAI or SettleDialog.TYPE_GUONEI
     */
    void onSettleChoosed(List<String> speciIdList, String choiceType);
}
