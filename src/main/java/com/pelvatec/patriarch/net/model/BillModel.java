/*
 * Holds one payment order: its amounts, coupon details, order identifiers, timestamps, the pay
 * method chosen and the list of those offered, the payment status and four URL fields.
 * couponPrice, price and total are boxed Integers so they can be absent. Their getters turn an
 * absent value into 0, while every other getter returns its field as stored.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.ArrayList;

public class BillModel extends Base {
    private String alipay_h5_url;
    private int amount;
    private String back_url;
    private String couponCode;
    private String couponName;
    /**
     * Boxed so it can be null; read it through getCouponPrice, which maps null to 0.
     */
    private Integer couponPrice;
    private int couponType;
    private long createTime;
    private long crmCouponId;
    private String host;
    private String number;
    private long orderId;
    private int payMethod;
    /**
     * List of pay method codes, separate from the single payMethod field; it is null until set.
     */
    private ArrayList<Integer> payMethods;
    private int payStatus;
    private long payTime;
    private Integer price;
    private Integer total;
    private String wx_mweb_url;

    public String getAlipay_h5_url() {
        return this.alipay_h5_url;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getBack_url() {
        return this.back_url;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getCouponName() {
        return this.couponName;
    }

    /**
     * Unboxing a null couponPrice throws NullPointerException, which is caught and gives 0; e.g.
     * null returns 0 and 1500 returns 1500.
     */
    public int getCouponPrice() {
        try {
            return this.couponPrice.intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCouponType() {
        return this.couponType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getCrmCouponId() {
        return this.crmCouponId;
    }

    public String getHost() {
        return this.host;
    }

    public String getNumber() {
        return this.number;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public int getPayMethod() {
        return this.payMethod;
    }

    public ArrayList<Integer> getPayMethods() {
        return this.payMethods;
    }

    public int getPayStatus() {
        return this.payStatus;
    }

    public long getPayTime() {
        return this.payTime;
    }

    /**
     * Same pattern as getCouponPrice: a null price yields 0 instead of throwing.
     */
    public int getPrice() {
        try {
            return this.price.intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null total yields 0, so callers cannot tell an absent total from a real 0.
     */
    public int getTotal() {
        try {
            return this.total.intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getWx_mweb_url() {
        return this.wx_mweb_url;
    }

    public void setAlipay_h5_url(String alipay_h5_url) {
        this.alipay_h5_url = alipay_h5_url;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBack_url(String back_url) {
        this.back_url = back_url;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponPrice(Integer couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCrmCouponId(long crmCouponId) {
        this.crmCouponId = crmCouponId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayMethods(ArrayList<Integer> payMethods) {
        this.payMethods = payMethods;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    /**
     * Accepts null, which getPrice later reports as 0.
     */
    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setWx_mweb_url(String wx_mweb_url) {
        this.wx_mweb_url = wx_mweb_url;
    }
}
