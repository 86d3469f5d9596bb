/*
 * Describes one payment gateway option: display text, a value code, a tip, icon strings and a
 * total_cents range. PayModelList adds the list of options to BaseModel. PayModel and both nested
 * entities implement Serializable, so a PayModel can go through Java serialization together with
 * its icon and limits. OrderModel also holds one of these as its gateway.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class PayModel implements Serializable {
    /**
     * text : 中国建设银行
     * value : CCB-NET_B2C
     * total_cents : {"upper_limit":10000000,"lower_limit":1}
     * tip :
     */

    private String text;
    private String value;
    private String tip;

    public String getTip() {
        return tip;
    }

    /**
     * The total_cents and icon fields are declared below these getters; declaration order does not
     * matter in Java.
     */
    public IconEntity getIcon() {
        return icon;
    }

    /**
     * The accessors use camelCase (getTotalCents) while the field keeps the snake_case name
     * total_cents, so the field name, not the accessor, is what matches the JSON key.
     */
    public TotalCentsEntity getTotalCents() {
        return total_cents;
    }

    private TotalCentsEntity total_cents;
    private IconEntity icon;

    @Override
    public String toString() {
        // Prints only text and value; tip, icon and the limits are left out.
        return "PayModel{" +
                "text='" + text + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setIcon(IconEntity icon) {
        this.icon = icon;
    }

    public void setTotalCents(TotalCentsEntity total_cents) {
        this.total_cents = total_cents;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }


    /**
     * Three icon strings whose content is not interpreted here.
     */
    public static class IconEntity implements Serializable {

        private String x1;
        private String x2;
        private String x3;

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public void setX3(String x3) {
            this.x3 = x3;
        }

        public String getX1() {
            return x1;
        }

        public String getX2() {
            return x2;
        }

        public String getX3() {
            return x3;
        }
    }

    /**
     * Bounds for total_cents; the sample limits are 1 and 10000000. Nothing here checks an amount
     * against them. If the keys are absent, both default to 0, which makes upper_limit 0.
     */
    public static class TotalCentsEntity implements Serializable {
        /**
         * upper_limit : 10000000
         * lower_limit : 1
         */

        private int upper_limit;
        private int lower_limit;

        public int getUpperLimit() {
            return upper_limit;
        }

        public void setUpperLimit(int upper_limit) {
            this.upper_limit = upper_limit;
        }

        public void setLowerLimit(int lower_limit) {
            this.lower_limit = lower_limit;
        }

        public int getLowerLimit() {
            return lower_limit;
        }
    }

    public static class PayModelList extends BaseModel {
        /**
         * Package-private list of options, null until set.
         */
        List<PayModel> gateways;

        public List<PayModel> getGateways() {
            return gateways;
        }

        public void setGateways(List<PayModel> gateways) {
            this.gateways = gateways;
        }
    }
}
