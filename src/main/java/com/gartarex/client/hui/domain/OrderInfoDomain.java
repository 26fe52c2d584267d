/*
 * Holds one order summary as five strings, the order code, total count, total account, pay type
 * and creation time, set and read without conversion; each getter returns null until its setter
 * runs.
 */
package com.gartarex.client.hui.domain;

public class OrderInfoDomain {
    private String OrederCode;
    private String TotalCount;
    private String TotalAccount;
    /**
     * PayType is stored as the given text; no set of allowed values is checked here.
     */
    private String PayType;
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrederCode() {
        return OrederCode;
    }

    public void setOrederCode(String orederCode) {
        OrederCode = orederCode;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalAccount() {
        return TotalAccount;
    }

    public void setTotalAccount(String totalAccount) {
        TotalAccount = totalAccount;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
