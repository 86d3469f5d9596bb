/*
 * Holds WeChat Pay fields for an order: amount, currency, app id, merchant id, prepay id, a short
 * description and a uuid. Nothing here signs, validates or formats these values.
 */
package com.dji.store.model;

public class PayWechatModel {

    /**
     * amount is a float, unlike the int cent counts elsewhere, so it carries about seven
     * significant digits and a value such as 0.1 is not exact.
     */
    private float amount;
    private String appid;
    private String currency;
    private String mch_id;
    private String prepay_id;
    private String short_description;
    private String uuid;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public float getAmount() {
        return amount;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShort_description() {
        return short_description;
    }

}
