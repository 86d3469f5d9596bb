/*
 * Holds paging data from a list response: current page, total and page counts, a server has_more
 * flag, a CoinsEntity and an offset. Callers can read has_more directly or derive it from the
 * counts with a page size.
 */
package com.dji.store.model;

import java.io.Serializable;

/**
 * @ClassName: MetaDataEntity
 * @Description: 分页时需要的数据
 */
public class MetaDataEntity implements Serializable {

    public static final String PAGE_NEW = "newer";
    public static final String PAGE_EARLY = "earlier";

    private int current_page;
    private int total_count;
    private int count;
    private boolean has_more;
    private CoinsEntity coins;
    private int offset;

    public boolean isHas_more() {
        return has_more;
    }

    /**
     * Ignores the has_more field and derives the answer from the counts: more remain while
     * current_page times pageSize is below total_count. With pageSize 20 and total_count 45, page
     * 2 covers 40 and gives true, and page 3 covers 60 and gives false.
     */
    public boolean isHas_more(int pageSize) {
        if (current_page * pageSize >= total_count) {
            return false;
        }
        return true;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getCount() {
        return count;
    }

    public CoinsEntity getCoins() {
        return coins;
    }

    public void setCoins(CoinsEntity coins) {
        this.coins = coins;
    }

    public int getOffset() {
        return offset;
    }
}
