/*
 * Calls ProductServiceJsonUtils directly against StubServer, with no screens, and checks the
 * parsed domain objects and globals. Covered are a paged shop list sorted by distance, coupon
 * details and filter lists, registration and login, error flags, and concurrent calls. Login state
 * lives in FiledMark, so tests set INFO_COMMON_UID and INFO_AUTHCODE by hand to see what the
 * server accepts. flag turns an expected ServerFailedException into its code and fails the test
 * when none is thrown.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.exception.ServerFailedException;
import com.gartarex.client.hui.common.exception.ServerFlag;
import com.gartarex.client.hui.domain.CouponDetailInfoDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.domain.SifiDomain;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import stubserver.StubServer;

/** The backend stand-in answers the app's own service calls as their parsing expects, and its failures carry the ServerFlag codes. */
public class ServiceTest extends AppTest {

	/** A filtered list sorted by distance from the position sent, paged: later pages append, TotalCount counts all. */
	@Test
	public void pagedShopList() throws Exception {
		// One list is passed to every page call, and each page's items are appended to it.
		List<ShopInfoItemDomain> shops = new ArrayList<>();
		for (int page = 1; page <= 3; page++) // 东城区, 美食, nearest first, 2 a page
			ProductServiceJsonUtils.GetShopInfoList("116.3975", "39.9087", "110101", "", "1", "1", "0", page, 2, shops);
		// Three pages of two hold only five shops, so the third page brings one. The order is
		// nearest first to the longitude and latitude sent.
		assertEquals("[1003, 1001, 1002, 1009, 1008]", shops.stream().map(ShopInfoItemDomain::getShopID).collect(Collectors.toList()).toString());
		// TotalCount on the last item is the full count of matches, not the page size.
		assertEquals("5", shops.get(4).getTotalCount());
		// RealRange is the distance from the sent position as text with its unit.
		assertEquals("856m", shops.get(0).getRealRange());
	}

	/** A detail object, and the filters' comma lists (names and values in the same order). */
	@Test
	public void couponDetailAndFilters() throws Exception {
		CouponDetailInfoDomain paid = ProductServiceJsonUtils.GetCouponDetailInfo("5001");
		// Fields are joined into one string so one assertion reports them all.
		assertEquals("涮肉双人套餐代金券 老北京涮肉馆 128.00 0", paid.getCouponName() + " " + paid.getBusinessName() + " " + paid.getSalePrice() + " " + paid.getSellFlag());
		// Coupon 5002 has type 2, and coupon 5010 has a sell flag of 1, unlike 5001's 0.
		assertEquals("2 1", ProductServiceJsonUtils.GetCouponDetailInfo("5002").getCouponType() + " " + ProductServiceJsonUtils.GetCouponDetailInfo("5010").getSellFlag());
		SifiDomain sorts = ProductServiceJsonUtils.GetSortInfoFilter("2");
		// Names and values come from the comma lists in step: the i-th name goes with the i-th
		// value, for example 最新发布 with 4.
		assertArrayEquals(new String[] { "离我最近", "最新发布", "价格最低" }, sorts.getNames());
		assertArrayEquals(new String[] { "1", "4", "5" }, sorts.getValues());
		SifiDomain cats = ProductServiceJsonUtils.GetCategoryInfoListFilter("1", 1);
		assertArrayEquals(new String[] { "全部", "火锅", "西餐", "小吃快餐" }, cats.getNames());
		assertArrayEquals(new String[] { "1", "101", "102", "103" }, cats.getValues());
	}

	/** Registration with the SMS code, login, then a +Auth call answered for that member. */
	@Test
	public void registerLoginAndAuthCall() throws Exception {
		String mobile = newMember();
		String registered = FiledMark.INFO_COMMON_UID;
		// A new member's uid is numeric and above 10000.
		assertTrue(Integer.parseInt(registered) > 10000);
		// Resetting the uid shows that login, not the earlier registration, sets it again.
		FiledMark.INFO_COMMON_UID = "0";
		ProductServiceJsonUtils.UserLogin(mobile, "123456");
		assertEquals(registered, FiledMark.INFO_COMMON_UID);
		ProductServiceJsonUtils.GetUserInfo(FiledMark.INFO_COMMON_UID);
		// GetUserInfo fills INFO_USER; a new member has their mobile and a balance of 100.00.
		assertEquals(mobile + " 100.00", FiledMark.INFO_USER.getMobile() + " " + FiledMark.INFO_USER.getBalance());
	}

	/** A wrong password, a wrong SMS code, a missing or stale AuthCode: each its ServerFlag code. */
	@Test
	public void failuresCarryTheirCodes() throws Exception {
		String mobile = newMember();
		String uid = FiledMark.INFO_COMMON_UID, stale = FiledMark.INFO_AUTHCODE;
		// Password 123456 logs in, as the next line shows, so 654321 must be refused with the
		// password flag.
		assertEquals(ServerFlag.UserPassWordError, flag(() -> ProductServiceJsonUtils.UserLogin(mobile, "654321")));
		ProductServiceJsonUtils.UserLogin(mobile, "123456");
		// The AuthCode from before the second login is refused after it, and an empty AuthCode is
		// refused with the same flag.
		FiledMark.INFO_AUTHCODE = stale;
		assertEquals(ServerFlag.AuthCodeError, flag(() -> ProductServiceJsonUtils.GetUserInfo(uid)));
		FiledMark.INFO_AUTHCODE = "";
		assertEquals(ServerFlag.AuthCodeError, flag(() -> ProductServiceJsonUtils.GetUserInfo(uid)));

		// A second mobile that differs from the member's only in its first three digits.
		String other = "137" + mobile.substring(3);
		ProductServiceJsonUtils.UserRegisterSendMobileAuthCode(other);
		// Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		String wrong = StubServer.lastSmsCode(other).equals("000000") ? "111111" : "000000";
		assertEquals(ServerFlag.UserMobileAuthCodeError, flag(() -> ProductServiceJsonUtils.CheckMobileAuthCode(wrong, other)));
	}

	/** Calls running at once on several threads each send their own parameters. */
	@Test
	public void callsAtOnceKeepTheirParameters() throws Exception {
		// Expected names are fetched once, on this thread, before any calls overlap.
		Map<String, String> names = Map.of("5001", ProductServiceJsonUtils.GetCouponDetailInfo("5001").getCouponName(),
				"5002", ProductServiceJsonUtils.GetCouponDetailInfo("5002").getCouponName());
		List<String> wrong = Collections.synchronizedList(new ArrayList<>());
		List<Thread> threads = new ArrayList<>();
		// Two threads for each id make 40 calls each, so requests for different ids overlap. A
		// name from the other id would show parameters shared between calls.
		for (String id : new String[] { "5001", "5002", "5001", "5002" })
			threads.add(new Thread(() -> {
				for (int i = 0; i < 40; i++)
					try {
						String name = ProductServiceJsonUtils.GetCouponDetailInfo(id).getCouponName();
						if (!name.equals(names.get(id))) wrong.add(id + ": " + name);
					} catch (Exception e) {
						// Exceptions are recorded, not thrown, since a throw inside a thread would
						// not fail the test.
						wrong.add(id + ": " + e);
					}
			}));
		for (Thread t : threads) t.start();
		// join makes every call finish before the list is read.
		for (Thread t : threads) t.join();
		assertEquals("[]", wrong.toString());
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so service calls can be passed as
	 * lambdas.
	 */
	interface Call { void run() throws Exception; }

	static int flag(Call call) throws Exception {
		try {
			call.run();
		} catch (ServerFailedException e) {
			return e.getFlag();
		}
		fail("no ServerFailedException");
		// Reached only for the compiler's sake, since fail throws first.
		return 0;
	}
}
