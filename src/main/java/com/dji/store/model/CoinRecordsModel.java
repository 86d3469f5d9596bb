/*
 * Holds one coin transfer record: amount, equal_money, rewardee credit, creation time,
 * description, id, transfer type, status, and two users, user and rewardee. It is Serializable, so
 * it can be put into a Bundle, but writing it fails if a referenced user object cannot be
 * serialized. Two BaseModel wrappers carry replies: CoinsRecordSingleReturn holds one record, and
 * CoinsRecordsReturn holds a list plus a MetaDataEntity.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class CoinRecordsModel implements Serializable {

    /**
     * amount is an int, while equal_money and rewardee_dji_credit are floats, so only those two
     * can hold fractions.
     */
    private int amount;
    private float equal_money;
    private float rewardee_dji_credit;
    private boolean from_system;
    /**
     * created_at is kept as a string, and nothing here parses it as a date.
     */
    private String created_at;
    private String description;
    private int id;
    private String transfer_type;
    private String status;
    private DjiUserModel user;
    private DjiUserModel rewardee;

    public float getEqual_money() {
        return equal_money;
    }

    public void setEqual_money(float equal_money) {
        this.equal_money = equal_money;
    }

    public float getRewardee_dji_credit() {
        return rewardee_dji_credit;
    }

    public void setRewardee_dji_credit(float rewardee_dji_credit) {
        this.rewardee_dji_credit = rewardee_dji_credit;
    }

    public DjiUserModel getRewardee() {
        return rewardee;
    }

    public void setRewardee(DjiUserModel rewardee) {
        this.rewardee = rewardee;
    }

    public DjiUserModel getUser() {
        return user;
    }

    public void setUser(DjiUserModel user) {
        this.user = user;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFrom_system(boolean from_system) {
        this.from_system = from_system;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isFrom_system() {
        return from_system;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public String getStatus() {
        return status;
    }


    public static class CoinsRecordSingleReturn extends BaseModel {
        /**
         * The field is public, so callers can read data directly as well as through getData.
         */
        public CoinRecordsModel data;

        public CoinRecordsModel getData() {
            return data;

        }

        public void setData(CoinRecordsModel data) {
            this.data = data;
        }
    }

    public static class CoinsRecordsReturn extends BaseModel {
        public MetaDataEntity meta_data;

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        /**
         * Unlike meta_data, this field is package-private, so code outside the package reaches it
         * only through getData and setData.
         */
        List<CoinRecordsModel> data;

        public List<CoinRecordsModel> getData() {
            return data;
        }

        public void setData(List<CoinRecordsModel> data) {
            this.data = data;
        }
    }
}
