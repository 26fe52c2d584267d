/*
 * Holds one bound member card's number, creation time, status and name. All four are strings, each
 * set on its own through a setter.
 */
package com.gartarex.client.hui.domain;

/**
 * One bound member card (GetUserCardBindList). Note the key CardNO, upper-case NO.
 */
public class CardInfoItemDomain {

	private String CardNO;
	private String CreateTime;
	private String Status;
	private String CardName;

	public String getCardNO() {
		return CardNO;
	}

	public void setCardNO(String cardNO) {
		CardNO = cardNO;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}
}
