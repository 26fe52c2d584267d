/*
 * Holds five string values, shop name, creation time, source type, amount and total count, set and
 * read back without conversion or checks; each getter returns null until its setter runs.
 */
package com.gartarex.client.hui.domain;

public class AccountInfoItemDomain {
    private String ShopName;
    private String CreatTime;
    private String SoureType;
    private String Amount;
    private String TotalCount;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getCreatTime() {
        return CreatTime;
    }

    public void setCreatTime(String creatTime) {
        CreatTime = creatTime;
    }

    public String getSoureType() {
        return SoureType;
    }

    public void setSoureType(String soureType) {
        SoureType = soureType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
