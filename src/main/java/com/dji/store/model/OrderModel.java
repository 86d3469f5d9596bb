/*
 * Represents an order as it comes back: identifiers, status strings with display names, money
 * amounts, shipping address, line items, a status timeline and payment data. OrderReturn wraps a
 * single order, and OrderListReturn wraps one page of orders with paging counters; both sit on top
 * of BaseModel. Everything is stored as given: no method recomputes totals, maps a status to its
 * name or checks that the pieces agree. Field names are snake_case, so under Gson's default naming
 * each name is its JSON key.
 */
package com.dji.store.model;

import com.google.gson.JsonObject;

import java.util.List;

public class OrderModel {
    private String uuid;
    private String number;
    private String coupon;
    private String created_at;
    /**
     * gateway is a full PayModel here, not the plain gateway string that OrderCreateModel and
     * OrderUpdateModel send.
     */
    private PayModel gateway;
    /**
     * Each status has a raw value and a separate *_name display string, and they are set
     * independently, so nothing keeps them in step. shipping_status has no name counterpart.
     */
    private String financial_status;
    private String status;
    private String financial_status_name;
    private String status_name;
    private String shipping_status;
    private String currency_symbol;
    private String currency;
    /**
     * The money fields are float and hold about seven significant digits, so a value such as
     * 12345678.91 cannot be stored exactly. total_cents is an int kept alongside total, and no
     * code here derives one from the other.
     */
    private float subtotal;
    private float discount;
    private float credit_discount;
    private float shipping_fee;
    private float total;
    private int total_cents;
    private AddressModel shipping_address;
    /**
     * items and status_group are null until set, and neither getter substitutes an empty list.
     */
    private List<ProductEntity> items;
    /**
     * Timeline steps in list order, each a label with an active flag.
     */
    private List<StatusGroupEntity> status_group;
    /**
     * Defaults to false when absent.
     */
    private boolean can_make_visit_appointment;
    private JsonObject payment_data;
    private InvoiceEntity invoice_attributes;
    private String shipping_day;
    /**
     * Stored and returned as received; no method in these classes uses it in any calculation.
     */
    private int subunit_to_unit;
    private String shipping_country;

    public String getShipping_country() {
        return shipping_country;
    }

    public void setShipping_country(String shipping_country) {
        this.shipping_country = shipping_country;
    }

    public JsonObject getPayment_data() {
        return payment_data;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public void setPayment_data(JsonObject payment_data) {
        this.payment_data = payment_data;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGateway(PayModel gateway) {
        this.gateway = gateway;
    }

    public void setFinancial_status(String financial_status) {
        this.financial_status = financial_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setCredit_discount(float credit_discount) {
        this.credit_discount = credit_discount;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setTotal_cents(int total_cents) {
        this.total_cents = total_cents;
    }

    public void setShipping_address(AddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getShipping_day() {
        return shipping_day;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setItems(List<ProductEntity> items) {
        this.items = items;
    }

    public void setStatus_group(List<StatusGroupEntity> status_group) {
        this.status_group = status_group;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNumber() {
        return number;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCreated_at() {
        return created_at;
    }

    public PayModel getGateway() {
        return gateway;
    }

    public String getFinancial_status() {
        return financial_status;
    }

    public String getStatus() {
        return status;
    }

    public String getFinancial_status_name() {
        return financial_status_name;
    }

    public void setFinancial_status_name(String financial_status_name) {
        this.financial_status_name = financial_status_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public float getDiscount() {
        return discount;
    }

    public float getCredit_discount() {
        return credit_discount;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public float getTotal() {
        return total;
    }

    public int getTotal_cents() {
        return total_cents;
    }

    public AddressModel getShipping_address() {
        return shipping_address;
    }

    public List<ProductEntity> getItems() {
        return items;
    }

    public List<StatusGroupEntity> getStatus_group() {
        return status_group;
    }

    public void setInvoice_attributes(InvoiceEntity invoice_attributes) {
        this.invoice_attributes = invoice_attributes;
    }

    public boolean isCan_make_visit_appointment() {
        return can_make_visit_appointment;
    }

    public void setCan_make_visit_appointment(boolean can_make_visit_appointment) {
        this.can_make_visit_appointment = can_make_visit_appointment;
    }

    public InvoiceEntity getInvoice_attributes() {
        return invoice_attributes;
    }

    /**
     * Wrapper for a response that holds a single order.
     */
    public static class OrderReturn extends BaseModel {
        private OrderModel order;

        public OrderModel getOrder() {
            return order;
        }

        public void setOrder(OrderModel order) {
            this.order = order;
        }
    }

    /**
     * One page of an order listing. page, per_page and total_pages are stored as received, and
     * nothing checks that orders.size() stays within per_page or that page stays within
     * total_pages.
     */
    public static class OrderListReturn extends BaseModel {
        private List<OrderModel> orders;
        private int page;
        private int per_page;
        private int total_pages;

        public List<OrderModel> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderModel> orders) {
            this.orders = orders;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }
    }

    /**
     * One step of the status timeline: a label and whether that step is active.
     */
    public static class StatusGroupEntity {
        private String text;
        private boolean active;

        public void setText(String text) {
            this.text = text;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getText() {
            return text;
        }

        /**
         * The boolean getter is named getActive, not isActive, so callers must use that name.
         */
        public boolean getActive() {
            return active;
        }
    }

}
