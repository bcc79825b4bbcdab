/*
 * Extends MessageCenterBaseResponse with a data payload of the nested VipCardLevelEntity, whose
 * nine string fields carry the gold and platinum card figures.
 */
package com.zendavex.mobile.service.response;

public class VipCardLevelResponse extends MessageCenterBaseResponse {

    /**
     * Only a getter exists, so data gets a value only through direct assignment to the private
     * field, such as reflective deserialization; until then getData returns null.
     */
    private VipCardLevelEntity data;

    public VipCardLevelEntity getData() {
        return data;
    }

    /**
     * An inner, non-static class, so each instance is bound to an enclosing VipCardLevelResponse;
     * every field is a string with a getter only, so callers must parse any counts or sums
     * themselves.
     */
    public class VipCardLevelEntity{
        private String gold_transactions_num;
        private String platinum_transactions_num;

        private String gold_to_platinum;

        private String point_to_gold;

        private String point_to_platinum;

        private String gold_transactions_sum;

        private String platinum_transactions_sum;

        private String gold_requirement_type;

        private String platinum_requirement_type;

        public String getGold_requirement_type() {
            return gold_requirement_type;
        }

        public String getGold_to_platinum() {
            return gold_to_platinum;
        }

        public String getGold_transactions_num() {
            return gold_transactions_num;
        }

        public String getGold_transactions_sum() {
            return gold_transactions_sum;
        }

        public String getPlatinum_requirement_type() {
            return platinum_requirement_type;
        }

        public String getPlatinum_transactions_num() {
            return platinum_transactions_num;
        }

        public String getPlatinum_transactions_sum() {
            return platinum_transactions_sum;
        }

        public String getPoint_to_gold() {
            return point_to_gold;
        }

        public String getPoint_to_platinum() {
            return point_to_platinum;
        }
    }
}
