/*
 * Carries the details of one coupon as plain strings: name, business, prices and discount, sale
 * and stock counts, purchase limits, selling and consuming time windows, validity fields, type and
 * a share link. Setters store each value as given and getters hand it back; nothing is parsed,
 * checked or derived here, so comparing times or prices is left to callers.
 */
package com.gartarex.client.hui.domain;

/**
 * 描述：优惠券详情
 */
public class CouponDetailInfoDomain {
    private String CouponName;
    /**
     * OnceBuyLimit and UserBuyLimit are two separate text fields; nothing in this class enforces
     * either.
     */
    private String OnceBuyLimit;
    private String BusinessName;
    /**
     * Price, SalePrice and Discount are kept independently; none is computed from the others here.
     */
    private String Price;
    private String SalePrice;
    private String Discount;
    private String SaleCount;
    private String Description;
    private String ValidtyDetaDesc;
    /**
     * The selling window bounds are text in whatever format the setter received.
     */
    private String SellStartTime;
    private String SellEndTime;
    private String SellFlag;
    /**
     * The only field with a default: getShareUrl returns the empty string before any setter call,
     * while every other getter returns null.
     */
    private String ShareUrl = "";
    /**
     * EndTimeType, ConsumeStartTime, ConsumeEndTime and ValidDays sit side by side; no rule here
     * picks which of them applies.
     */
    private String EndTimeType;
    private String ConsumeStartTime;
    private String ConsumeEndTime;
    private String ValidDays;
    private String UserBuyLimit;
    /**
     * CouponCount and SaleCount are independent strings; no remaining amount is derived from them.
     */
    private String CouponCount;
    private String CouponType;

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getEndTimeType() {
        return EndTimeType;
    }

    public void setEndTimeType(String endTimeType) {
        EndTimeType = endTimeType;
    }

    public String getConsumeStartTime() {
        return ConsumeStartTime;
    }

    public void setConsumeStartTime(String consumeStartTime) {
        ConsumeStartTime = consumeStartTime;
    }

    public String getConsumeEndTime() {
        return ConsumeEndTime;
    }

    public void setConsumeEndTime(String consumeEndTime) {
        ConsumeEndTime = consumeEndTime;
    }

    public String getValidDays() {
        return ValidDays;
    }

    public void setValidDays(String validDays) {
        ValidDays = validDays;
    }

    public String getUserBuyLimit() {
        return UserBuyLimit;
    }

    public void setUserBuyLimit(String userBuyLimit) {
        UserBuyLimit = userBuyLimit;
    }

    public String getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(String couponCount) {
        CouponCount = couponCount;
    }

    public String getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(String saleCount) {
        SaleCount = saleCount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    public String getValidtyDetaDesc() {
        return ValidtyDetaDesc;
    }

    public void setValidtyDetaDesc(String validtyDetaDesc) {
        ValidtyDetaDesc = validtyDetaDesc;
    }

    public String getOnceBuyLimit() {
        return OnceBuyLimit;
    }

    public void setOnceBuyLimit(String onceBuyLimit) {
        OnceBuyLimit = onceBuyLimit;
    }

    public String getSellStartTime() {
        return SellStartTime;
    }

    public void setSellStartTime(String sellStartTime) {
        SellStartTime = sellStartTime;
    }

    public String getSellEndTime() {
        return SellEndTime;
    }

    public void setSellEndTime(String sellEndTime) {
        SellEndTime = sellEndTime;
    }

    public String getSellFlag() {
        return SellFlag;
    }

    public void setSellFlag(String sellFlag) {
        SellFlag = sellFlag;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    /**
     * Passing null replaces the empty default, so getShareUrl can then return null.
     */
    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }
}
