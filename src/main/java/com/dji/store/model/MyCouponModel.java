/*
 * Holds one coupon record plus two wrappers for a list of coupons. MyCouponReturn adds to
 * BaseModel a data field of type CouponClassify, which splits coupons into three lists named
 * can_use, used and expire. No method here filters, sorts or moves coupons between those lists, so
 * any grouping is already done by whatever fills them. Fields are snake_case and the accessors
 * mirror them, so under Gson's default naming each field name is the JSON key it binds to.
 */
package com.dji.store.model;

import java.util.List;

public class MyCouponModel {
    private String type;
    private String code;
    private String title;
    private String email;
    private String name;
    private String show_desc;
    private String desc;
    /**
     * off, cut_cent and cut_base_cent are plain ints and no link between them is enforced. Nothing
     * here computes a discount from them, and a record missing one of these keys leaves that int
     * at 0.
     */
    private int off;
    private int cut_cent;
    private int cut_base_cent;
    /**
     * currency and currency_symbol are separate strings, and neither is checked against the other.
     */
    private String currency;
    private String currency_symbol;
    /**
     * Start and end times stay raw strings, so any comparison or expiry check needs parsing first.
     * is_expire_soon is its own flag and is not derived from these times.
     */
    private String time_start;
    private String time_end;
    private boolean free_shipping;
    private String coupon_type;
    /**
     * times is an int that defaults to 0; no accessor here decrements it or validates it.
     */
    private int times;
    private boolean is_share;
    private String tag;
    private boolean is_expire_soon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShow_desc() {
        return show_desc;
    }

    public void setShow_desc(String show_desc) {
        this.show_desc = show_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOff() {
        return off;
    }

    public void setOff(int off) {
        this.off = off;
    }

    public int getCut_cent() {
        return cut_cent;
    }

    public void setCut_cent(int cut_cent) {
        this.cut_cent = cut_cent;
    }

    public int getCut_base_cent() {
        return cut_base_cent;
    }

    public void setCut_base_cent(int cut_base_cent) {
        this.cut_base_cent = cut_base_cent;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Boolean accessors add the is prefix to the whole field name, which gives isIs_share and
     * isIs_expire_soon.
     */
    public boolean isIs_share() {
        return is_share;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isIs_expire_soon() {
        return is_expire_soon;
    }

    public void setIs_expire_soon(boolean is_expire_soon) {
        this.is_expire_soon = is_expire_soon;
    }

    /**
     * Response wrapper that carries BaseModel's own members plus one CouponClassify payload.
     */
    public static class MyCouponReturn extends BaseModel {
        private CouponClassify data;

        public CouponClassify getData() {
            return data;
        }

        public void setData(CouponClassify data) {
            this.data = data;
        }
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing MyCouponModel
     * instance. Each of the three lists stays null until set, so check for null before iterating.
     */
    public class CouponClassify {
        private List<MyCouponModel> can_use;
        private List<MyCouponModel> used;
        private List<MyCouponModel> expire;

        public List<MyCouponModel> getCan_use() {
            return can_use;
        }

        public void setCan_use(List<MyCouponModel> can_use) {
            this.can_use = can_use;
        }

        public List<MyCouponModel> getUsed() {
            return used;
        }

        public void setUsed(List<MyCouponModel> used) {
            this.used = used;
        }

        public List<MyCouponModel> getExpire() {
            return expire;
        }

        public void setExpire(List<MyCouponModel> expire) {
            this.expire = expire;
        }
    }
}
