/*
 * A plain holder for the logged-in user's profile and account figures, filled through its setters.
 * Every figure is kept as text, so callers must parse the balances before doing any arithmetic
 * with them.
 */
package com.gartarex.client.hui.domain;

/**
 * The logged-in user's details (GetUserInfo). Balances are text; callers parse them.
 */
public class UserInfoDomain {

	private String UserName;
	private String Mobile;
	private String Email;
	private String AvatarUrl;
	private String ShopCartCount;
	private String Balance;
	/**
	 * Kept apart from Balance, and like it stored as text. Both are null until set.
	 */
	private String FreezeBalance;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public void setShopCartCount(String shopCartCount) {
		ShopCartCount = shopCartCount;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getFreezeBalance() {
		return FreezeBalance;
	}

	public void setFreezeBalance(String freezeBalance) {
		FreezeBalance = freezeBalance;
	}
}
