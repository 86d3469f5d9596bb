/*
 * Wires each view field of an OrderCreateActivity to the widget with the matching resource id, and
 * clears those fields again on unbind. bind must run once the layout is in place and before any
 * listener reads the fields. The coupon, credit and invoice listeners in the other files use
 * widgets bound here, such as addCouponIcon, useCreditToggle, couponInputEdit, invoiceEdit and the
 * total labels. Every lookup is required, so a layout without one of these ids fails during
 * binding instead of leaving a null field.
 */
package com.dji.store.store;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

/**
 * T is bounded by OrderCreateActivity so the same binder serves that activity and any subclass,
 * and every field can be assigned on the target without a cast of the target itself.
 */
public class OrderCreateActivity$$ViewBinder<T extends OrderCreateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // source is the object the finder searches, and the quoted text only names the field in
        // the error raised when the id is absent; it does not choose which field is assigned. The
        // local view is reused for each lookup in turn.
        View view = (View) finder.findRequiredView(source, R.id.review_order_header, "field 'mHeader'");
        // castView checks the found view against the field's type, here the custom Header, and
        // fails rather than assigning a widget of the wrong class.
        target.reviewHeader = (Header) finder.castView(view, R.id.review_order_header, "field 'mHeader'");
        // The three step labels for shipping, payment and review are bound next, all as TextView.
        view = (View) finder.findRequiredView(source, R.id.txt_order_submit_shipping, "field 'mTxtOrderSubmitShipping'");
        target.submitShippingText = (TextView) finder.castView(view, R.id.txt_order_submit_shipping, "field 'mTxtOrderSubmitShipping'");
        view = (View) finder.findRequiredView(source, R.id.txt_order_submit_payment, "field 'mTxtOrderSubmitPayment'");
        target.submitPaymentText = (TextView) finder.castView(view, R.id.txt_order_submit_payment, "field 'mTxtOrderSubmitPayment'");
        view = (View) finder.findRequiredView(source, R.id.txt_order_submit_review, "field 'mTxtOrderSubmitReview'");
        target.submitReviewText = (TextView) finder.castView(view, R.id.txt_order_submit_review, "field 'mTxtOrderSubmitReview'");
        // User name, address and e-mail labels come next, followed by the layout that holds the
        // shipping address.
        view = (View) finder.findRequiredView(source, R.id.txt_user_name, "field 'mTxtUserName'");
        target.userNameText = (TextView) finder.castView(view, R.id.txt_user_name, "field 'mTxtUserName'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_address, "field 'mTxtUserAddress'");
        target.userAddressText = (TextView) finder.castView(view, R.id.txt_user_address, "field 'mTxtUserAddress'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_email, "field 'mTxtUserEmail'");
        target.userEmailText = (TextView) finder.castView(view, R.id.txt_user_email, "field 'mTxtUserEmail'");
        view = (View) finder.findRequiredView(source, R.id.layout_shipping_address, "field 'mLayoutShippingAddress'");
        target.shippingAddressLayout = (LinearLayout) finder.castView(view, R.id.layout_shipping_address, "field 'mLayoutShippingAddress'");
        // Fields declared as plain View skip castView because findRequiredView already returns a
        // View; the same holds for couponUsedLayout, cartCouponAddLayout and the two line layouts
        // further down.
        target.addressLine = (View) finder.findRequiredView(source, R.id.line_address, "field 'mLineAddress'");
        // Payment method label, payer e-mail and their layout; productsLayout is the container for
        // the ordered products.
        view = (View) finder.findRequiredView(source, R.id.txt_payment_method, "field 'mTxtPaymentMethod'");
        target.paymentMethodText = (TextView) finder.castView(view, R.id.txt_payment_method, "field 'mTxtPaymentMethod'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_pay_email, "field 'mTxtUserPayEmail'");
        target.userPayEmailText = (TextView) finder.castView(view, R.id.txt_user_pay_email, "field 'mTxtUserPayEmail'");
        view = (View) finder.findRequiredView(source, R.id.layout_pay_method, "field 'mLayoutPayMethod'");
        target.payMethodLayout = (LinearLayout) finder.castView(view, R.id.layout_pay_method, "field 'mLayoutPayMethod'");
        view = (View) finder.findRequiredView(source, R.id.layout_order_products, "field 'mLayoutOrderProducts'");
        target.productsLayout = (LinearLayout) finder.castView(view, R.id.layout_order_products, "field 'mLayoutOrderProducts'");
        // subtotalText and totalText are rewritten by the credit toggle listener each time the
        // toggle changes.
        view = (View) finder.findRequiredView(source, R.id.txt_subtotal, "field 'mTxtSubtotal'");
        target.subtotalText = (TextView) finder.castView(view, R.id.txt_subtotal, "field 'mTxtSubtotal'");
        view = (View) finder.findRequiredView(source, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
        target.shippingCostText = (TextView) finder.castView(view, R.id.txt_shipping_cost, "field 'mTxtShippingCost'");
        // useCreditsLayout and couponLayout are cast to RelativeLayout, so the layout file must
        // declare them with that type or castView fails.
        view = (View) finder.findRequiredView(source, R.id.layout_use_dji_credits, "field 'mLayoutUseDjiCredits'");
        target.useCreditsLayout = (RelativeLayout) finder.castView(view, R.id.layout_use_dji_credits, "field 'mLayoutUseDjiCredits'");
        view = (View) finder.findRequiredView(source, R.id.layout_use_coupon, "field 'mLayoutUseCoupon'");
        target.couponLayout = (RelativeLayout) finder.castView(view, R.id.layout_use_coupon, "field 'mLayoutUseCoupon'");
        view = (View) finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
        target.totalText = (TextView) finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.submitButton = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // addCouponIcon is switched between its normal and reverted images by the coupon panel
        // listener and the credit toggle listener.
        view = (View) finder.findRequiredView(source, R.id.add_coupon_icon, "field 'mAddCouponIcon'");
        target.addCouponIcon = (ImageView) finder.castView(view, R.id.add_coupon_icon, "field 'mAddCouponIcon'");
        view = (View) finder.findRequiredView(source, R.id.coupon_discount, "field 'mTxtCouponDiscount'");
        target.couponDiscountText = (TextView) finder.castView(view, R.id.coupon_discount, "field 'mTxtCouponDiscount'");
        target.couponUsedLayout = (View) finder.findRequiredView(source, R.id.coupon_used_layout, "field 'mCouponUsedLayout'");
        // cartCouponAddButton is cast to Button, while cartCouponAddLayout below stays a plain
        // View.
        view = (View) finder.findRequiredView(source, R.id.cart_coupon_add, "field 'mBtnCouponAdd'");
        target.cartCouponAddButton = (Button) finder.castView(view, R.id.cart_coupon_add, "field 'mBtnCouponAdd'");
        target.cartCouponAddLayout = (View) finder.findRequiredView(source, R.id.cart_coupon_add_layout, "field 'mCouponAddLayout'");
        // useCreditToggle is the ToggleButton whose changes drive the credit calculation;
        // couponInputEdit supplies the code read by the coupon button handler.
        view = (View) finder.findRequiredView(source, R.id.toggle_button_use_credit, "field 'mToggleBtn'");
        target.useCreditToggle = (ToggleButton) finder.castView(view, R.id.toggle_button_use_credit, "field 'mToggleBtn'");
        view = (View) finder.findRequiredView(source, R.id.edit_txt_coupon_input, "field 'mEditTxtCoupon'");
        target.couponInputEdit = (EditText) finder.castView(view, R.id.edit_txt_coupon_input, "field 'mEditTxtCoupon'");
        // orderTotalText shows the same amount as totalText, written with a leading space.
        view = (View) finder.findRequiredView(source, R.id.txt_order_total, "field 'mTxtOrderTotal'");
        target.orderTotalText = (TextView) finder.castView(view, R.id.txt_order_total, "field 'mTxtOrderTotal'");
        view = (View) finder.findRequiredView(source, R.id.txt_use_dji_credits, "field 'mTxtDjiCredits'");
        target.useCreditsText = (TextView) finder.castView(view, R.id.txt_use_dji_credits, "field 'mTxtDjiCredits'");
        view = (View) finder.findRequiredView(source, R.id.coupon_used_txt, "field 'mTxtCoupon'");
        target.couponUsedText = (TextView) finder.castView(view, R.id.coupon_used_txt, "field 'mTxtCoupon'");
        view = (View) finder.findRequiredView(source, R.id.coupon_policy_txt, "field 'mTxtCouponPolicy'");
        target.couponPolicyText = (TextView) finder.castView(view, R.id.coupon_policy_txt, "field 'mTxtCouponPolicy'");
        target.useCreditsLineLayout = (View) finder.findRequiredView(source, R.id.line_layout_use_dji_credits, "field 'mLineLayoutUseDjiCredits'");
        target.couponUsedLineLayout = (View) finder.findRequiredView(source, R.id.line_coupon_used_layout, "field 'mLineCouponUsedLayout'");
        // The terms checkbox and the terms text, which can carry the clickable terms span.
        view = (View) finder.findRequiredView(source, R.id.check_terms_sale, "field 'mCheckBoxTermsSale'");
        target.termsCheckBox = (CheckBox) finder.castView(view, R.id.check_terms_sale, "field 'mCheckBoxTermsSale'");
        view = (View) finder.findRequiredView(source, R.id.terms_of_sale_txt, "field 'mTxtTermsOfSale'");
        target.termsOfSaleText = (TextView) finder.castView(view, R.id.terms_of_sale_txt, "field 'mTxtTermsOfSale'");
        // The invoice widgets follow: checkbox, radio group, name field, layout and the personal
        // and company radio buttons, which the invoice listeners show, hide and fill.
        view = (View) finder.findRequiredView(source, R.id.check_invoice, "field 'mCheckInvoice'");
        target.invoiceCheckBox = (CheckBox) finder.castView(view, R.id.check_invoice, "field 'mCheckInvoice'");
        view = (View) finder.findRequiredView(source, R.id.radio_group_invoice, "field 'mRadioGroupInvoice'");
        target.invoiceRadioGroup = (RadioGroup) finder.castView(view, R.id.radio_group_invoice, "field 'mRadioGroupInvoice'");
        view = (View) finder.findRequiredView(source, R.id.edt_invoice, "field 'mEdtInvoice'");
        target.invoiceEdit = (EditText) finder.castView(view, R.id.edt_invoice, "field 'mEdtInvoice'");
        view = (View) finder.findRequiredView(source, R.id.layout_invoice, "field 'mLayoutInvoice'");
        target.invoiceLayout = (LinearLayout) finder.castView(view, R.id.layout_invoice, "field 'mLayoutInvoice'");
        view = (View) finder.findRequiredView(source, R.id.radio_btn_personal, "field 'mRadioBtnPersonal'");
        target.personalInvoiceRadio = (RadioButton) finder.castView(view, R.id.radio_btn_personal, "field 'mRadioBtnPersonal'");
        view = (View) finder.findRequiredView(source, R.id.radio_btn_company, "field 'mRadioBtnCompany'");
        target.companyInvoiceRadio = (RadioButton) finder.castView(view, R.id.radio_btn_company, "field 'mRadioBtnCompany'");
    }

    /**
     * Sets every field assigned in bind back to null, one line per field in the same order, so the
     * activity keeps no references to the old views. Any listener that runs after this and reads
     * one of these fields sees null. A field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.reviewHeader = null;
        target.submitShippingText = null;
        target.submitPaymentText = null;
        target.submitReviewText = null;
        target.userNameText = null;
        target.userAddressText = null;
        target.userEmailText = null;
        target.shippingAddressLayout = null;
        target.addressLine = null;
        target.paymentMethodText = null;
        target.userPayEmailText = null;
        target.payMethodLayout = null;
        target.productsLayout = null;
        target.subtotalText = null;
        target.shippingCostText = null;
        target.useCreditsLayout = null;
        target.couponLayout = null;
        target.totalText = null;
        target.submitButton = null;
        target.addCouponIcon = null;
        target.couponDiscountText = null;
        target.couponUsedLayout = null;
        target.cartCouponAddButton = null;
        target.cartCouponAddLayout = null;
        target.useCreditToggle = null;
        target.couponInputEdit = null;
        target.orderTotalText = null;
        target.useCreditsText = null;
        target.couponUsedText = null;
        target.couponPolicyText = null;
        target.useCreditsLineLayout = null;
        target.couponUsedLineLayout = null;
        target.termsCheckBox = null;
        target.termsOfSaleText = null;
        target.invoiceCheckBox = null;
        target.invoiceRadioGroup = null;
        target.invoiceEdit = null;
        target.invoiceLayout = null;
        target.personalInvoiceRadio = null;
        target.companyInvoiceRadio = null;
    }
}
