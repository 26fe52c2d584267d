// Stand-in for the backend's business logic (ProductService.asmx, HuiCommentService.asmx): in-memory data and one method per call.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
	private Store() {}

	/** A failed call: VerifyMsgCode = code (ServerFlag). */
	static final class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
	}

	// ServerFlag codes used here
	static final int AUTH = 2, SERVER = 6, PARAM = 7, NO_USER = 101, PASS = 102, MOBILE_USED = 103, SMS = 104,
			NAME_USED = 105, CARD_NO = 106, CARD_PASS = 107, CARD_BOUND = 108, EMAIL_USED = 111, PAY_PASS = 112,
			PAY_PASS_EMPTY = 113, ORDER_STATE = 202, NUM = 204, SHOP = 301, MOBILE = 302, COUPON = 303,
			NOT_STARTED = 305, ENDED = 306, SOLD_OUT = 307, NOT_ENOUGH = 308, ONCE_LIMIT = 309, USER_LIMIT = 310,
			COUPON_TYPE = 313, NOT_REGISTERED = 316;

	static final String P_URL = "http://service.example", H_URL = "http://api.example";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Request parameters. */
	static final class P {
		final Map<String, String> m;
		P(Map<String, String> m) { this.m = m; }
		String s(String k) {
			String v = m.get(k);
			if (v == null || v.trim().isEmpty()) throw new Fail(PARAM, "missing " + k);
			return v.trim();
		}
		String o(String k, String d) { String v = m.get(k); return v == null || v.trim().isEmpty() ? d : v.trim(); }
		int i(String k) {
			try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { throw new Fail(PARAM, "bad " + k); }
		}
		int num(String k, int d) { try { return Integer.parseInt(o(k, "" + d)); } catch (NumberFormatException e) { return d; } }
		double d(String k) { try { return Double.parseDouble(o(k, "NaN")); } catch (NumberFormatException e) { return Double.NaN; } }
	}

	static final class Loc { String id, name, parent, kind; boolean hot; double lat, lng; }
	static final class Cat { String id, name, parent; }
	static final class Shop { String id, name, source, cat, circle, level, rebate, avg, address, tel; double lat, lng; }
	static final class Photo { String id, shop, comment = "0"; }
	static final class Coupon {
		String id, name, desc; boolean free; double price, sale; int stock, sold, userLimit, onceLimit;
		LocalDate start, end; List<String> shops;
	}
	static final class Card { String no, pass, name, time; double balance; int owner; }
	static final class User { int id; String mobile, pass, name, email, payPass, auth; double balance, freeze; }
	static final class Item { String id, type, delivery, propId, propDesc, time; int user, num; Coupon c; }
	static final class Order { String id, time; int user, state; List<Item> items = new ArrayList<>(); } // state 1 unpaid, 2 paid, 3 cancelled
	static final class Detail { String id, order, type, time; int user, count, used; Coupon c; }
	static final class Comment { String id, type, typeId, business, content, score, average, images, time; int user; List<Reply> replies = new ArrayList<>(); }
	record Reply(int user, String content, String time) {}
	record Log(String id, int user, String detail, Shop shop, Coupon c, int count, String time) {}
	record Biz(String id, int user, Shop shop, String amount, String rebate, String time) {}
	record Acct(int user, String shopName, String time, int kind, String label, double amount) {} // kind 1 income, 2 pay
	record Fav(String id, int user, String product, String type, String time) {}

	static final Map<String, Loc> locs = new LinkedHashMap<>();
	static final Map<String, Cat> cats = new LinkedHashMap<>();
	static final Map<String, List<String[]>> sorts = new HashMap<>();
	static final Map<String, Shop> shops = new LinkedHashMap<>();
	static final Map<String, Photo> photos = new LinkedHashMap<>();
	static final Map<String, Coupon> coupons = new LinkedHashMap<>();
	static final Map<String, Card> cards = new LinkedHashMap<>();
	static final Map<Integer, User> users = new LinkedHashMap<>();
	static final List<Item> cart = new ArrayList<>();
	static final Map<String, Order> orders = new LinkedHashMap<>();
	static final Map<String, List<Order>> merges = new HashMap<>();
	static final List<Detail> details = new ArrayList<>();
	static final List<Log> logs = new ArrayList<>();
	static final List<Biz> bizOrders = new ArrayList<>();
	static final List<Acct> accounts = new ArrayList<>();
	static final List<Fav> favs = new ArrayList<>();
	static final Map<String, Comment> comments = new LinkedHashMap<>();
	static final List<Map<String, String>> suggestions = new ArrayList<>();
	static final Map<String, String> smsCodes = new HashMap<>(), secondCodes = new HashMap<>();
	static final Map<String, byte[]> uploads = new HashMap<>();
	static final Random random = new Random();
	static int seq = 1000000, nextUser = 10001; // seq ids have 7 digits, seeded photo ids (shopID0n) 6

	static String id() { return String.valueOf(++seq); }
	static String now() { return LocalDateTime.now().format(TIME); }
	static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

	// ---------------------------------------------------------------- seed
	static {
		for (String line : Seed.DATA.split("\n")) {
			String[] f = line.trim().split("\\|", -1);
			switch (f[0]) {
			case "L" -> { Loc l = new Loc(); l.id = f[1]; l.name = f[2]; l.parent = f[3]; l.kind = f[4]; l.hot = f[5].equals("1");
				if (f.length > 7) { l.lat = Double.parseDouble(f[6]); l.lng = Double.parseDouble(f[7]); } locs.put(l.id, l); }
			case "T" -> { Cat c = new Cat(); c.id = f[1]; c.name = f[2]; c.parent = f[3]; cats.put(c.id, c); }
			case "O" -> sorts.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] { f[2], f[3] });
			case "S" -> { Shop s = new Shop(); s.id = f[1]; s.name = f[2]; s.source = f[3]; s.cat = f[4]; s.circle = f[5];
				s.lat = Double.parseDouble(f[6]); s.lng = Double.parseDouble(f[7]); s.level = f[8]; s.rebate = f[9]; s.avg = f[10];
				s.address = f[11]; s.tel = f[12]; shops.put(s.id, s);
				for (int i = 1; i <= Integer.parseInt(f[13]); i++) { Photo p = new Photo(); p.id = s.id + "0" + i; p.shop = s.id; photos.put(p.id, p); } }
			case "Q" -> { Coupon c = new Coupon(); c.id = f[1]; c.name = f[2]; c.free = f[3].equals("1"); c.price = Double.parseDouble(f[4]);
				c.sale = Double.parseDouble(f[5]); c.stock = Integer.parseInt(f[6]); c.userLimit = Integer.parseInt(f[7]);
				c.onceLimit = Integer.parseInt(f[8]); c.start = LocalDate.now().plusDays(Integer.parseInt(f[9]));
				c.end = LocalDate.now().plusDays(Integer.parseInt(f[10])); c.shops = List.of(f[11].split(",")); c.desc = f[12];
				coupons.put(c.id, c); }
			case "K" -> { Card c = new Card(); c.no = f[1]; c.pass = f[2]; c.balance = Double.parseDouble(f[3]); c.name = f[4]; cards.put(c.no, c); }
			case "U" -> { User u = new User(); u.id = Integer.parseInt(f[1]); u.mobile = f[2]; u.pass = f[3]; u.name = f[4]; u.email = f[5];
				u.payPass = f[6].isEmpty() ? null : f[6]; u.balance = Double.parseDouble(f[7]); users.put(u.id, u); nextUser = Math.max(nextUser, u.id + 1); }
			case "X" -> bindCard(users.get(Integer.parseInt(f[1])), cards.get(f[2]));
			case "D" -> seedDetail(users.get(Integer.parseInt(f[1])), coupons.get(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
					shops.get(f[5]), LocalDateTime.now().minusDays(Integer.parseInt(f[6])).format(TIME));
			case "B" -> bizOrders.add(new Biz(id(), Integer.parseInt(f[1]), shops.get(f[2]), f[3], f[4],
					LocalDateTime.now().minusDays(Integer.parseInt(f[5])).format(TIME)));
			case "M" -> { String photo = f[6].equals("0") ? null : f[2] + "0" + f[6];
				addComment(f[1], f[2], Integer.parseInt(f[3]), f[5], f[4], "0", photo == null ? "" : photoUrl(photo), photo); }
			case "R" -> { Comment c = comments.values().stream().skip(Integer.parseInt(f[1]) - 1).findFirst().orElseThrow();
				c.replies.add(new Reply(Integer.parseInt(f[2]), f[3], now())); }
			default -> { }
			}
		}
	}

	static void seedDetail(User u, Coupon c, int count, int used, Shop shop, String time) {
		Detail d = newDetail(u, c, count, c.free ? "0" : null, time);
		if (!c.free) {
			Order o = newOrder(u, time);
			Item it = new Item(); it.id = id(); it.c = c; it.num = count; it.type = "2"; it.user = u.id; it.delivery = "1";
			it.propId = it.propDesc = ""; it.time = time; o.items.add(it); o.state = 2; d.order = o.id;
			accounts.add(new Acct(u.id, business(c), time, 2, "余额支付", c.sale * count));
		}
		c.sold += count;
		if (used > 0) { d.used = used; logs.add(new Log(id(), u.id, d.id, shop, c, used, time)); }
	}

	// ---------------------------------------------------------------- helpers
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			r.put((String) kv[i], v instanceof List || v instanceof Map ? v : v instanceof Double d ? money(d) : String.valueOf(v));
		}
		return r;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> r = m("VerifyMsgCode", "1");
		r.putAll(m(kv));
		return r;
	}

	static <T> Map<String, Object> page(P p, String name, List<T> all, Function<T, Map<String, Object>> row, Object... more) {
		long size = Math.max(1, p.num("PageSize", 10)), from = (Math.max(1, p.num("PageIndex", 1)) - 1) * size;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (long i = from; i < Math.min(all.size(), from + size); i++) rows.add(row.apply(all.get((int) i)));
		Map<String, Object> r = ok(name, rows, "TotalCount", all.size());
		r.putAll(m(more));
		return r;
	}

	static double dist(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat2 - lat1), b = Math.toRadians(lng2 - lng1);
		double h = Math.sin(a / 2) * Math.sin(a / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(b / 2) * Math.sin(b / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static String range(double metres) {
		return Double.isNaN(metres) ? "" : metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
	}

	static boolean root(String id) { return id.equals("0") || id.equals("100000"); }

	/** Is location id (a business circle) inside loc (itself, its region, city or province)? */
	static boolean inLoc(String id, String loc) {
		if (root(loc)) return true;
		for (String x = id; x != null && !x.equals("0"); x = locs.containsKey(x) ? locs.get(x).parent : null)
			if (x.equals(loc)) return true;
		return false;
	}

	static boolean inCat(String id, String cat) { return root(cat) || id.equals(cat) || cats.get(id).parent.equals(cat); }

	static Shop shop(String id) { Shop s = shops.get(id); if (s == null) throw new Fail(SHOP, "no shop " + id); return s; }
	static Coupon coupon(String id) { Coupon c = coupons.get(id); if (c == null) throw new Fail(COUPON, "no coupon " + id); return c; }
	static String business(Coupon c) { return shops.get(c.shops.get(0)).name; }
	static String logo(Shop s) { return P_URL + "/images/logo" + s.id + ".png"; }
	static String photoUrl(String id) { return P_URL + "/images/photo" + id + ".png"; }
	static String avatar(int user) { return P_URL + "/images/avatar" + user + ".png"; }
	static String code(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(random.nextInt(10)); return b.toString(); }

	static User auth(P p) {
		User u = users.get(p.i("UserID"));
		if (u == null || u.auth == null || !u.auth.equals(p.o("AuthCode", ""))) throw new Fail(AUTH, "AuthCode does not belong to UserID");
		return u;
	}

	static User user(P p) {
		User u = users.get(p.i("UserID"));
		if (u == null) throw new Fail(NO_USER, "no user");
		return u;
	}

	/** 0 on sale, 1 not yet, 2 ended (GetCouponDetailInfo SellFlag). */
	static int sellFlag(Coupon c) { LocalDate t = LocalDate.now(); return t.isBefore(c.start) ? 1 : t.isAfter(c.end) ? 2 : 0; }

	static void checkSale(Coupon c, int num) {
		int f = sellFlag(c);
		if (f == 1) throw new Fail(NOT_STARTED, "尚未开售");
		if (f == 2) throw new Fail(ENDED, "已停止售卖");
		if (num < 1) throw new Fail(NUM, "数量有误");
		if (c.stock <= 0) throw new Fail(SOLD_OUT, "已售完");
		if (c.onceLimit > 0 && num > c.onceLimit) throw new Fail(ONCE_LIMIT, "超过单次限购数量");
		if (num > c.stock) throw new Fail(NOT_ENOUGH, "剩余数量不足");
	}

	/** Coupons a user holds or has ordered unpaid. */
	static int held(User u, Coupon c) {
		int n = details.stream().filter(d -> d.user == u.id && d.c == c).mapToInt(d -> d.count).sum();
		for (Order o : orders.values()) if (o.user == u.id && o.state == 1) for (Item i : o.items) if (i.c == c) n += i.num;
		return n;
	}

	static Detail newDetail(User u, Coupon c, int count, String order, String time) {
		Detail d = new Detail(); d.id = id(); d.user = u.id; d.c = c; d.count = count; d.order = order; d.time = time;
		d.type = c.free ? "4" : "3"; details.add(d);
		return d;
	}

	static Order newOrder(User u, String time) {
		Order o = new Order(); o.id = id(); o.user = u.id; o.time = time; o.state = 1; orders.put(o.id, o);
		return o;
	}

	static double amount(Collection<Item> items) { return items.stream().mapToDouble(i -> i.c.sale * i.num).sum(); }

	static void bindCard(User u, Card c) {
		c.owner = u.id; c.time = now(); u.balance += c.balance;
		accounts.add(new Acct(u.id, c.name, c.time, 1, "储值卡充值", c.balance));
	}

	static Comment addComment(String type, String typeId, int user, String content, String score, String average, String images, String photo) {
		Comment c = new Comment(); c.id = id(); c.type = type; c.typeId = typeId; c.user = user; c.content = content;
		try { Float.parseFloat(score); c.score = score; } catch (NumberFormatException e) { c.score = "0"; }
		c.average = average; c.images = images; c.time = now(); c.business = typeId;
		if (type.equals("10796") && coupons.containsKey(typeId)) c.business = coupons.get(typeId).shops.get(0);
		for (Log l : logs) if (type.equals("10743") && l.id().equals(typeId)) c.business = l.shop().id;
		for (Biz b : bizOrders) if (type.equals("10801") && b.id().equals(typeId)) c.business = b.shop().id;
		comments.put(c.id, c);
		if (photo != null) photos.get(photo).comment = c.id;
		else if (type.equals("10742") && !images.isEmpty()) // a shop comment's pictures become photos of the shop
			for (String url : images.split(",")) {
				Photo p = new Photo(); p.id = id(); p.shop = typeId; p.comment = c.id; photos.put(p.id, p);
				byte[] b = uploads.get(url.substring(url.lastIndexOf('/') + 1));
				if (b != null) uploads.put("photo" + p.id + ".png", b);
			}
		return c;
	}

	// ---------------------------------------------------------------- dispatch
	static Map<String, Object> call(String method, P p) {
		return switch (method) {
		case "GetShopInfoList" -> shopList(p, true);
		case "GetShopInfoListByLgtLat" -> shopList(p, false);
		case "GetCategoryInfoList" -> ok("CategoryInfoList", catChildren(p).stream().map(c -> m("CategoryID", c[0], "CategoryName", c[1])).toList());
		case "GetCategoryInfoListFilter" -> filter(catChildren(p));
		case "GetLocationInfoList" -> ok("LocationInfoList", locChildren(p).stream().map(l -> m("LocationID", l[0], "LocationName", l[1])).toList());
		case "GetLocationInfoListFilter" -> filter(locChildren(p));
		case "GetHotLocationInfoList" -> hotLocations(p);
		case "GetLocationInfoListForProvince" -> ok("ProvinceList", locs.values().stream().filter(l -> l.parent.equals("0"))
				.map(l -> m("LocationID", l.id, "LocationName", l.name, "IsCity", l.kind.equals("C") ? "1" : "0")).toList());
		case "GetLocationInfoListByCityID" -> regions(p);
		case "GetCityInfo" -> cityInfo(p);
		case "GetSortInfoFilter" -> sortFilter(p);
		case "GetShopBaseInfo" -> shopBase(p);
		case "GetShopMoreInfo" -> shopMore(p);
		case "GetShopPhoneInfoList" -> ok("Phone", shop(p.s("ShopID")).tel);
		case "GetShopPhotoInfoList" -> shopPhotos(p);
		case "GetCouponInfoList" -> couponList(p, null);
		case "GetCouponInfoListByShopID" -> couponList(p, shop(p.s("ShopID")).id);
		case "GetCouponDetailInfo" -> couponDetail(p);
		case "GetCouponShopInfoList" -> page(p, "CouponShopInfoList", coupon(p.s("CouponID")).shops.stream().map(shops::get).toList(),
				s -> m("ShopID", s.id, "SourceID", s.source, "ShopName", s.name, "Address", s.address));
		case "UserRegisterSendMobileAuthCode" -> sendSms(p, false);
		case "SendMobileAuthCode" -> sendSms(p, true);
		case "CheckMobileAuthCode" -> checkSms(p);
		case "UserRegister" -> register(p);
		case "UserLogin" -> login(p);
		case "GetUserInfo" -> userInfo(p);
		case "ReSetPassWord" -> resetPass(p);
		case "ChangePassWord" -> changePass(p);
		case "IsPayPassWordNull" -> ok("MethodCode", auth(p).payPass == null ? "1" : "2");
		case "SetPayPassWord" -> { auth(p).payPass = p.s("NewPayPassWord"); yield ok(); }
		case "ChangePayPassWord" -> changePayPass(p);
		case "ReSetPayPassWord" -> resetPayPass(p);
		case "UserCardBind" -> cardBind(p);
		case "GetUserCardBindList" -> cardList(p);
		case "AddFavoriteInfo" -> addFav(p);
		case "GetFavoriteInfoList" -> favList(p, false);
		case "GetFavoriteInfoListForShop" -> favList(p, true);
		case "DeleteFavoriteInfo" -> deleteFav(p);
		case "TakeFreeCoupon" -> takeFree(p);
		case "AddShopCart" -> addCart(p);
		case "GetShopCartCount" -> ok("Count", cartOf(auth(p)).size());
		case "GetShopCartList" -> cartList(p);
		case "ChangeShopCartNum" -> changeCart(p);
		case "DeleteShopCart" -> { cart.remove(cartItem(p, auth(p))); yield ok(); }
		case "ConfirmOrder" -> confirmOrder(p);
		case "CreateOrder" -> createOrder(p);
		case "OrderPay" -> orderPay(p);
		case "AddOrderPayTransferLogInfo" -> payTransfer(p);
		case "GetOrderInfoList" -> orderList(p);
		case "GetOrderInfo" -> orderInfo(p);
		case "ChangeOrderState" -> changeOrderState(p);
		case "GetOrderDetailInfoList" -> detailList(p);
		case "GetProductUseLogInfoList" -> useLogs(p);
		case "GetBusinessOrderInfoList" -> businessOrders(p);
		case "GetAccountInfoList" -> accountList(p);
		case "AddSuggestInfo" -> suggest(p);
		case "GetRegisterAgreement" -> ok("RegisterAgreement", Seed.AGREEMENT);
		// HuiCommentService
		case "AddCommentInfo" -> addCommentInfo(p);
		case "SaveCommentFile" -> saveCommentFile(p);
		case "GetCommentInfoList" -> commentList(p);
		case "GetCommentInfo" -> commentInfo(comments.get(p.s("CommentID")), true);
		case "GetCommentInfoByRefs" -> { Photo ph = photos.get(p.s("FileID")); yield commentInfo(ph == null ? null : comments.get(ph.comment), false); }
		case "AddReplyInfo" -> addReply(p);
		case "GetReplyInfoList" -> { Comment c = comments.get(p.o("CommentID", "0"));
			yield page(p, "ReplyInfoList", c == null ? List.<Reply>of() : c.replies, r -> m("UserID", r.user(), "UserName", users.get(r.user()).name,
					"UserPortrait", avatar(r.user()), "Content", r.content(), "CreateTime", r.time())); }
		default -> throw new Fail(SERVER, "unknown method " + method);
		};
	}

	// ---------------------------------------------------------------- places, categories, sorts
	/** Children of ParentID as {id, name}; HasParent 1 puts the parent first as "全部". */
	static List<String[]> children(P p, Map<String, ?> all, Function<Object, String[]> idNameParent) {
		String parent = p.s("ParentID");
		if (!root(parent) && !all.containsKey(parent)) throw new Fail(PARAM, "no ParentID " + parent);
		List<String[]> r = new ArrayList<>();
		if (p.o("HasParent", "0").equals("1")) r.add(new String[] { root(parent) ? "0" : parent, "全部" });
		for (Object o : all.values()) {
			String[] f = idNameParent.apply(o);
			if (f[2].equals(parent) || root(parent) && root(f[2])) r.add(f);
		}
		return r;
	}

	static List<String[]> catChildren(P p) { return children(p, cats, o -> { Cat c = (Cat) o; return new String[] { c.id, c.name, c.parent }; }); }
	static List<String[]> locChildren(P p) { return children(p, locs, o -> { Loc l = (Loc) o; return new String[] { l.id, l.name, l.parent }; }); }

	static Map<String, Object> filter(List<String[]> l) {
		return ok("Text", l.stream().map(x -> x[1]).collect(Collectors.joining(",")), "Value", l.stream().map(x -> x[0]).collect(Collectors.joining(",")));
	}

	static Map<String, Object> hotLocations(P p) {
		String parent = p.s("ParentID");
		Predicate<Loc> f = root(parent) ? l -> l.kind.equals("C") : l -> !l.kind.equals("C") && !l.id.equals(parent) && inLoc(l.id, parent);
		return ok("HotLocationInfoList", locs.values().stream().filter(l -> l.hot && f.test(l)).limit(Math.max(0, p.num("PageSize", 10)))
				.map(l -> m("LocationID", l.id, "LocationName", l.name, "ParentID", l.parent)).toList());
	}

	static Map<String, Object> regions(P p) {
		String city = p.s("ParentID");
		if (!locs.containsKey(city)) throw new Fail(PARAM, "no city " + city);
		return ok("RegioInfoList", locs.values().stream().filter(l -> l.parent.equals(city)).map(r -> m("LocationID", r.id, "LocationName", r.name,
				"DistrictInfoList", locs.values().stream().filter(d -> d.parent.equals(r.id)).map(d -> m("LocationID", d.id, "LocationName", d.name)).toList())).toList());
	}

	static Map<String, Object> cityInfo(P p) {
		double lat = p.d("Latitude"), lng = p.d("Longitude");
		if (Double.isNaN(lat) || Double.isNaN(lng)) throw new Fail(PARAM, "bad point");
		Loc c = locs.values().stream().filter(l -> l.kind.equals("C")).min(Comparator.comparingDouble(l -> dist(lat, lng, l.lat, l.lng))).orElseThrow();
		return ok("CityIDAndName", c.id + "," + c.name);
	}

	static Map<String, Object> sortFilter(P p) {
		List<String[]> l = sorts.get(p.s("ObjectType"));
		if (l == null) throw new Fail(PARAM, "no ObjectType");
		return ok("SortName", l.stream().map(x -> x[1]).collect(Collectors.joining(",")), "SortID", l.stream().map(x -> x[0]).collect(Collectors.joining(",")));
	}

	// ---------------------------------------------------------------- shops and coupons
	static Map<String, Object> shopList(P p, boolean full) {
		double lat = p.d("Latitude"), lng = p.d("Longitude"), range = p.num("Range", 0);
		String loc = full ? p.o("LocationID", "0") : "0", cat = full ? p.o("CategoryID", "0") : "0", kw = full ? p.o("KeyWord", "") : "";
		Map<Shop, Double> d = new HashMap<>();
		for (Shop s : shops.values()) d.put(s, dist(lat, lng, s.lat, s.lng));
		List<Shop> l = shops.values().stream().filter(s -> inLoc(s.circle, loc) && inCat(s.cat, cat)
				&& (s.name.contains(kw) || s.address.contains(kw)) && !(range > 0 && d.get(s) > range)).collect(Collectors.toList());
		String sort = full ? p.o("SortID", "0") : "1";
		l.sort(switch (sort) {
		case "1" -> Comparator.comparingDouble(d::get);
		case "2" -> Comparator.comparingDouble(s -> -Double.parseDouble(s.level));
		case "3" -> Comparator.comparingDouble(s -> Double.parseDouble(s.avg));
		default -> Comparator.comparing(s -> s.id);
		});
		return page(p, "ShopInfoList", l, s -> {
			Map<String, Object> r = m("ShopID", s.id, "ShopName", s.name, "Level", s.level, "CategoryName", cats.get(s.cat).name,
					"UserRebate", s.rebate, "AvgPrice", s.avg, "RealRange", range(d.get(s)), "Address", s.address, "CreateTime", "2013-01-01 00:00:00");
			if (full) r.putAll(m("Longitude", "" + s.lng, "Latitude", "" + s.lat));
			r.put("SourceID", s.source);
			return r;
		});
	}

	static Map<String, Object> shopBase(P p) {
		Shop s = shop(p.s("ShopID"));
		return ok("LogUrl", logo(s), "ShopName", s.name, "Level", s.level, "CategoryName", cats.get(s.cat).name, "UserRebate", s.rebate,
				"AvgPrice", s.avg, "Address", s.address, "Tel", s.tel, "Longitude", "" + s.lng, "Latitude", "" + s.lat,
				"PictureCount", photos.values().stream().filter(x -> x.shop.equals(s.id)).count(), "ShareUrl", P_URL + "/shop/" + s.id);
	}

	static Map<String, Object> shopMore(P p) {
		Shop s = shop(p.s("ShopID"));
		Loc circle = locs.get(s.circle);
		return ok("Route", "距" + circle.name + "地铁站步行约5分钟", "Parking", "有", "ParkingCost", "5元/小时", "TagList", "朋友聚会,商务宴请",
				"TraitService", "免费WiFi,可刷卡", "WarmPrompt", "节假日请提前预约", "Area", locs.get(circle.parent).name + circle.name);
	}

	static Map<String, Object> shopPhotos(P p) {
		Shop s = shop(p.s("ShopID"));
		return page(p, "ShopPhotoInfoList", photos.values().stream().filter(x -> x.shop.equals(s.id)).toList(),
				x -> m("PhotoID", x.id, "PhotoUrl", photoUrl(x.id), "PhotoUrlOriginal", P_URL + "/images/photo" + x.id + "_o.png"));
	}

	static Map<String, Object> couponList(P p, String shopId) {
		double lat = p.d("Latitude"), lng = p.d("Longitude"), range = p.num("Range", 0);
		String loc = p.o("LocationID", "0"), cat = p.o("CategoryID", "0"), kw = p.o("KeyWord", ""), type = p.o("TypeID", "0");
		Map<Coupon, Shop> at = new HashMap<>(); // the coupon's nearest shop that fits the filters
		Map<Coupon, Double> d = new HashMap<>();
		for (Coupon c : coupons.values()) {
			if (type.equals("1") && !c.free || type.equals("2") && c.free) continue;
			for (String sid : c.shops) {
				Shop s = shops.get(sid);
				double x = dist(lat, lng, s.lat, s.lng);
				if ((shopId == null || shopId.equals(sid)) && inLoc(s.circle, loc) && inCat(s.cat, cat) && !(range > 0 && x > range)
						&& (c.name.contains(kw) || s.name.contains(kw)) && (!at.containsKey(c) || x < d.get(c))) { at.put(c, s); d.put(c, x); }
			}
		}
		List<Coupon> l = new ArrayList<>(at.keySet());
		l.sort(switch (p.o("SortID", "0")) {
		case "1" -> Comparator.comparingDouble(d::get);
		case "4" -> Comparator.comparing((Coupon c) -> c.start).reversed();
		case "5" -> Comparator.comparingDouble(c -> c.sale);
		default -> Comparator.comparing(c -> c.id);
		});
		return page(p, "CouponInfoList", l, c -> {
			Shop s = at.get(c);
			return m("CouponID", c.id, "Type", c.free ? "1" : "2", "CouponName", c.name, "ShopName", s.name, "ShopLogoUrl", logo(s),
					"CategoryName", cats.get(s.cat).name, "Price", c.price, "SalePrice", c.sale, "Description", c.desc,
					"Longitude", "" + s.lng, "Latitude", "" + s.lat, "RealRange", shopId == null ? range(d.get(c)) : "");
		});
	}

	static Map<String, Object> couponDetail(P p) {
		Coupon c = coupon(p.s("CouponID"));
		return ok("BusinessName", business(c), "CouponName", c.name, "ValidtyDetaDesc", c.start + "至" + c.end.plusDays(30),
				"UserBuyLimit", c.userLimit, "CouponCount", c.stock, "SaleCount", c.sold, "Price", c.price, "SalePrice", c.sale,
				"Discount", c.free ? "免费" : String.format(Locale.ROOT, "%.1f折", c.sale / c.price * 10), "Description", "<p>" + c.desc + "</p>",
				"CouponType", c.free ? "2" : "1", "OnceBuyLimit", c.onceLimit, "SellStartTime", c.start, "SellEndTime", c.end,
				"SellFlag", sellFlag(c), "ShareUrl", P_URL + "/coupon/" + c.id);
	}

	// ---------------------------------------------------------------- accounts
	static Map<String, Object> sendSms(P p, boolean registered) {
		String mobile = p.s("Mobile");
		if (!mobile.matches("1\\d{10}")) throw new Fail(MOBILE, "bad mobile");
		boolean known = users.values().stream().anyMatch(u -> u.mobile.equals(mobile));
		if (registered && !known) throw new Fail(NOT_REGISTERED, "mobile not registered");
		if (!registered && known) throw new Fail(MOBILE_USED, "mobile registered");
		String code = code(6);
		smsCodes.put(mobile, code);
		System.setProperty("stubserver.sms." + mobile, code); // read by StubServer.lastSmsCode from any class loader
		System.out.println("[stubserver] SMS to " + mobile + ": " + code);
		return ok();
	}

	static Map<String, Object> checkSms(P p) {
		String mobile = p.s("Mobile"), code = p.s("AuthCode");
		if (!code.equals(smsCodes.get(mobile))) throw new Fail(SMS, "wrong SMS code");
		smsCodes.remove(mobile);
		String second = code(12);
		secondCodes.put(mobile, second);
		return ok("SecondCode", second);
	}

	static void second(String mobile, P p) {
		if (!p.s("SecondCode").equals(secondCodes.get(mobile))) throw new Fail(SMS, "wrong SecondCode");
		secondCodes.remove(mobile);
	}

	static Map<String, Object> register(P p) {
		String mobile = p.s("Mobile"), pass = p.s("PassWord"), name = p.o("UserName", mobile), email = p.o("Email", "");
		if (users.values().stream().anyMatch(u -> u.mobile.equals(mobile))) throw new Fail(MOBILE_USED, "mobile registered");
		if (users.values().stream().anyMatch(u -> u.name.equals(name))) throw new Fail(NAME_USED, "name taken");
		if (!email.isEmpty() && users.values().stream().anyMatch(u -> u.email.equals(email))) throw new Fail(EMAIL_USED, "email taken");
		second(mobile, p);
		User u = new User(); u.id = nextUser++; u.mobile = mobile; u.pass = pass; u.name = name; u.email = email; u.balance = 100;
		users.put(u.id, u);
		accounts.add(new Acct(u.id, "平台", now(), 1, "注册赠送", 100.0));
		u.auth = code(16);
		return ok("UserID", u.id, "AuthCode", u.auth);
	}

	static Map<String, Object> login(P p) {
		String name = p.s("UserName");
		User u = users.values().stream().filter(x -> x.mobile.equals(name) || x.name.equals(name)).findFirst()
				.orElseThrow(() -> new Fail(NO_USER, "no user"));
		if (!u.pass.equals(p.s("PassWord"))) throw new Fail(PASS, "wrong password");
		u.auth = code(16);
		return ok("UserID", u.id, "AuthCode", u.auth);
	}

	static Map<String, Object> userInfo(P p) {
		User u = auth(p);
		return ok("UserName", u.name, "Mobile", u.mobile, "Email", u.email, "AvatarUrl", avatar(u.id), "ShopCartCount", cartOf(u).size(),
				"Balance", money(u.balance), "FreezeBalance", money(u.freeze));
	}

	static Map<String, Object> resetPass(P p) {
		String mobile = p.s("Moblie");
		User u = users.values().stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElseThrow(() -> new Fail(NOT_REGISTERED, "not registered"));
		String pass = p.s("NewPassWord");
		second(mobile, p);
		u.pass = pass;
		return ok();
	}

	static Map<String, Object> changePass(P p) {
		User u = auth(p);
		if (!u.pass.equals(p.o("OldPassWord", ""))) throw new Fail(PASS, "wrong password");
		u.pass = p.s("NewPassWord");
		return ok();
	}

	static Map<String, Object> changePayPass(P p) {
		User u = auth(p);
		if (u.payPass != null && !u.payPass.equals(p.o("OldPayPassWord", ""))) throw new Fail(PAY_PASS, "wrong pay password");
		u.payPass = p.s("NewPayPassWord");
		return ok();
	}

	static Map<String, Object> resetPayPass(P p) {
		User u = auth(p);
		String pass = p.s("NewPayPassWord");
		second(u.mobile, p);
		u.payPass = pass;
		return ok();
	}

	static Map<String, Object> cardBind(P p) {
		User u = auth(p);
		Card c = cards.get(p.s("CardNo"));
		if (c == null) throw new Fail(CARD_NO, "no card");
		if (c.owner != 0) throw new Fail(CARD_BOUND, "card bound");
		if (!c.pass.equals(p.o("CardPass", ""))) throw new Fail(CARD_PASS, "wrong card password");
		bindCard(u, c);
		return ok();
	}

	static Map<String, Object> cardList(P p) {
		User u = auth(p);
		return ok("CardInfoList", cards.values().stream().filter(c -> c.owner == u.id)
				.map(c -> m("CardNO", c.no, "CreateTime", c.time, "Status", "1", "CardName", c.name)).toList());
	}

	// ---------------------------------------------------------------- favourites, free coupons, cart, orders
	static Map<String, Object> addFav(P p) {
		User u = auth(p);
		String id = p.s("ProductID"), type = p.s("ProductType");
		switch (type) {
		case "2" -> coupon(id);
		case "3", "4" -> shop(id);
		default -> throw new Fail(PARAM, "bad ProductType");
		}
		if (favs.stream().noneMatch(f -> f.user() == u.id && f.product().equals(id) && f.type().equals(type)))
			favs.add(new Fav(id(), u.id, id, type, now()));
		return ok();
	}

	static Map<String, Object> favList(P p, boolean ofShops) {
		User u = auth(p);
		List<Fav> l = favs.stream().filter(f -> f.user() == u.id && f.type().equals("2") != ofShops).toList();
		if (ofShops) return page(p, "FavoriteShopInfoList", l, f -> { Shop s = shops.get(f.product());
			return m("ShopID", s.id, "FavoriteInfoID", f.id(), "ShopName", s.name, "Level", s.level, "CategoryName", cats.get(s.cat).name,
					"UserRebate", s.rebate, "AvgPrice", s.avg, "Address", s.address, "CreateTime", f.time(), "SourceID", s.source); });
		return page(p, "FavoriteInfoList", l, f -> { Coupon c = coupons.get(f.product());
			return m("FavoriteInfoID", f.id(), "ProductID", c.id, "ProductName", c.name, "ProductType", f.type(), "Price", c.sale,
					"PhotoUrl", logo(shops.get(c.shops.get(0))), "CreateTime", f.time(), "BusinessName", business(c)); });
	}

	static Map<String, Object> deleteFav(P p) {
		User u = auth(p);
		String id = p.s("FavoriteInfoID");
		if (!favs.removeIf(f -> f.user() == u.id && f.id().equals(id))) throw new Fail(PARAM, "no favourite " + id);
		return ok();
	}

	static Map<String, Object> takeFree(P p) {
		User u = auth(p);
		Coupon c = coupon(p.s("CouponID"));
		int num = p.i("Num");
		if (!c.free) throw new Fail(COUPON_TYPE, "not a free coupon");
		checkSale(c, num);
		if (c.userLimit > 0 && held(u, c) + num > c.userLimit) throw new Fail(USER_LIMIT, "超过每人限购数量");
		newDetail(u, c, num, "0", now());
		c.stock -= num; c.sold += num;
		return ok();
	}

	static List<Item> cartOf(User u) { return cart.stream().filter(i -> i.user == u.id).toList(); }

	static Item cartItem(P p, User u) {
		String id = p.s("ShopCartID");
		return cart.stream().filter(i -> i.user == u.id && i.id.equals(id)).findFirst().orElseThrow(() -> new Fail(PARAM, "no cart row " + id));
	}

	static Map<String, Object> addCart(P p) {
		User u = auth(p);
		if (!p.s("ProductType").equals("2")) throw new Fail(PARAM, "bad ProductType");
		Coupon c = coupon(p.s("ProductID"));
		if (c.free) throw new Fail(COUPON_TYPE, "free coupons are taken, not bought");
		int num = p.i("PurchaseNum");
		Item it = cart.stream().filter(i -> i.user == u.id && i.c == c).findFirst().orElse(null);
		checkSale(c, num + (it == null ? 0 : it.num));
		if (it == null) {
			it = new Item(); it.id = id(); it.user = u.id; it.c = c; it.type = "2"; it.time = now();
			it.delivery = p.o("IsDelivery", "0"); it.propId = p.o("ChoosePropertyID", ""); it.propDesc = p.o("BuyPropertyDesc", "");
			cart.add(it);
		}
		it.num += num;
		return ok();
	}

	static Map<String, Object> itemRow(Item i, boolean full) {
		Map<String, Object> r = m("ShopCartID", i.id, "ProductID", i.c.id, "ProductName", i.c.name, "ProductType", i.type,
				"IsDelivery", i.delivery, "PurchaseNum", i.num, "Price", i.c.sale);
		if (full) r.putAll(m("PhotoUrl", logo(shops.get(i.c.shops.get(0))), "CreateTime", i.time, "BusinessName", business(i.c),
				"ChoosePropertyID", i.propId, "BuyPropertyDesc", i.propDesc));
		return r;
	}

	static Map<String, Object> cartList(P p) {
		List<Item> l = cartOf(auth(p));
		return page(p, "ShopCartList", l, i -> itemRow(i, true), "TotalAmount", amount(l));
	}

	static Map<String, Object> changeCart(P p) {
		Item it = cartItem(p, auth(p));
		int num = p.i("PurchaseNum");
		checkSale(it.c, num);
		it.num = num;
		return ok();
	}

	static Map<String, List<Item>> byBusiness(List<Item> l) {
		return l.stream().collect(Collectors.groupingBy(i -> business(i.c), LinkedHashMap::new, Collectors.toList()));
	}

	static Map<String, Object> confirmOrder(P p) {
		List<Item> l = cartOf(auth(p));
		List<Map<String, Object>> groups = new ArrayList<>();
		byBusiness(l).forEach((b, items) -> groups.add(m("BusinessName", b, "SubtotalCount", items.stream().mapToInt(i -> i.num).sum(),
				"SubtotalAmount", amount(items), "ConfirmPrdouctInfoList", items.stream().map(i -> itemRow(i, false)).toList())));
		return ok("ConfirmOrderInfoList", groups, "TotalCount", l.stream().mapToInt(i -> i.num).sum(), "TotallAmount", amount(l));
	}

	/** Orders from the cart, one per business, under one OrderMergeID; stock is held until cancelled. */
	static Map<String, Object> createOrder(P p) {
		User u = auth(p);
		List<Item> l = cartOf(u);
		if (l.isEmpty()) return ok("Message", "购物车中没有商品", "OrderMergeID", "0", "TotalAmount", 0.0);
		for (Item i : l) {
			try {
				checkSale(i.c, i.num);
				if (i.c.userLimit > 0 && held(u, i.c) + i.num > i.c.userLimit) throw new Fail(USER_LIMIT, "超过每人限购数量");
			} catch (Fail f) {
				return ok("Message", i.c.name + ": " + f.getMessage(), "OrderMergeID", "0", "TotalAmount", 0.0);
			}
		}
		List<Order> merge = new ArrayList<>();
		byBusiness(l).forEach((b, items) -> { Order o = newOrder(u, now()); o.items.addAll(items); merge.add(o); });
		for (Item i : l) { i.c.stock -= i.num; i.c.sold += i.num; }
		cart.removeAll(l);
		String mergeId = id();
		merges.put(mergeId, merge);
		return ok("Message", "", "OrderMergeID", mergeId, "TotalAmount", amount(l));
	}

	static Order order(P p, User u) {
		Order o = orders.get(p.s("OrderID"));
		if (o == null || o.user != u.id) throw new Fail(PARAM, "no order");
		return o;
	}

	static Map<String, Object> orderPay(P p) {
		Order o = order(p, auth(p));
		if (o.state != 1) return ok("Message", "订单不是待支付状态", "OrderMergeID", "0", "TotalAmount", 0.0);
		String mergeId = id();
		merges.put(mergeId, List.of(o));
		return ok("Message", "", "OrderMergeID", mergeId, "TotalAmount", amount(o.items));
	}

	/** Balance pay: enough balance pays the orders at once; otherwise the key is for Alipay to pay the rest. */
	static Map<String, Object> payTransfer(P p) {
		User u = auth(p);
		List<Order> l = merges.get(p.s("OrderMergeID"));
		if (l == null || l.get(0).user != u.id) throw new Fail(PARAM, "no OrderMergeID");
		if (l.stream().anyMatch(o -> o.state != 1)) throw new Fail(ORDER_STATE, "order not unpaid");
		double total = l.stream().mapToDouble(o -> amount(o.items)).sum();
		if (p.o("IsUseBalancePay", "0").equals("1")) {
			if (u.payPass == null) throw new Fail(PAY_PASS_EMPTY, "no pay password");
			if (!u.payPass.equals(p.o("PayPassWord", ""))) throw new Fail(PAY_PASS, "wrong pay password");
			if (u.balance >= total - 0.001) {
				u.balance -= total;
				for (Order o : l) {
					o.state = 2;
					for (Item i : o.items) newDetail(u, i.c, i.num, o.id, now());
					accounts.add(new Acct(u.id, business(o.items.get(0).c), now(), 2, "余额支付", amount(o.items)));
				}
			}
		}
		return ok("TransferKey", "TK" + id());
	}

	static Map<String, Object> orderList(P p) {
		User u = auth(p);
		int state = p.i("ProgressID");
		List<Order> l = orders.values().stream().filter(o -> o.user == u.id && o.state == state).collect(Collectors.toList());
		Collections.reverse(l);
		return page(p, "OrderInfoList", l, o -> m("OrderID", o.id, "BusinessName", business(o.items.get(0).c),
				"RealityAmount", amount(o.items), "CreateTime", o.time));
	}

	static Map<String, Object> orderInfo(P p) {
		Order o = order(p, auth(p));
		return ok("CreateTime", o.time, "OrederCode", "DD" + o.time.substring(0, 10).replace("-", "") + o.id,
				"TotalCount", o.items.stream().mapToInt(i -> i.num).sum(), "TotalAccount", amount(o.items), "PayType", o.state == 1 ? "1" : "2",
				"OrderProductInfoList", o.items.stream().map(i -> m("ProductType", i.type, "BusinessName", business(i.c), "ProductID", i.c.id,
						"ProductName", i.c.name, "ProductImgUrl", logo(shops.get(i.c.shops.get(0))), "Price", i.c.sale, "Count", i.num)).toList());
	}

	static Map<String, Object> changeOrderState(P p) {
		Order o = order(p, auth(p));
		if (!p.s("ProgressID").equals("1") || o.state != 1) throw new Fail(ORDER_STATE, "only an unpaid order can be cancelled");
		o.state = 3;
		for (Item i : o.items) { i.c.stock += i.num; i.c.sold -= i.num; }
		return ok();
	}

	static Map<String, Object> detailList(P p) {
		User u = auth(p);
		String order = p.o("OrderID", "0"), type = p.o("ProductType", "0");
		List<Detail> l = details.stream().filter(d -> d.user == u.id && (order.equals("0") || order.equals(d.order))
				&& (type.equals("0") || type.equals(d.type))).collect(Collectors.toList());
		Collections.reverse(l);
		return page(p, "OrderDetailInfoList", l, d -> m("OrderDetailID", d.id, "ProductType", d.type, "ProductID", d.c.id,
				"ProductName", d.c.name, "ProductImgUrl", logo(shops.get(d.c.shops.get(0))), "Count", d.count, "UseCount", d.used,
				"ConsumeStartTime", d.c.start, "ConsumeEndTime", d.c.end.plusDays(30), "IsDelivery", "0", "BuyPropertyDesc", "",
				"ChoosePropertyID", "", "CreateTime", d.time, "BusinessName", business(d.c),
				"IsOutTime", LocalDate.now().isAfter(d.c.end.plusDays(30)) ? "1" : "0"));
	}

	static Map<String, Object> useLogs(P p) {
		User u = auth(p);
		String detail = p.o("OrderDetailID", "0");
		List<Log> l = logs.stream().filter(x -> x.user() == u.id && (detail.equals("0") || detail.equals(x.detail()))).toList();
		return page(p, "OrderDetailList", l, x -> m("ProductType", x.c().free ? "4" : "3", "ProductID", x.c().id, "ProductName", x.c().name,
				"PhotoUrl", logo(x.shop()), "ShopName", x.shop().name, "Price", x.c().sale, "UseCount", x.count(), "CreateTime", x.time(),
				"ShopID", x.shop().id, "SourceID", x.shop().source, "LogID", x.id()));
	}

	static Map<String, Object> businessOrders(P p) {
		User u = auth(p);
		return page(p, "BusinessOrderInfoList", bizOrders.stream().filter(b -> b.user() == u.id).toList(), b -> m("OrderID", b.id(),
				"ShopName", b.shop().name, "Amount", b.amount(), "RebateAmount", b.rebate(), "CreateTime", b.time(),
				"ShopID", b.shop().id, "SourceID", b.shop().source));
	}

	static Map<String, Object> accountList(P p) {
		User u = auth(p);
		String type = p.o("AccoutType", "0");
		List<Acct> l = accounts.stream().filter(a -> a.user() == u.id && (type.equals("0") || type.equals("" + a.kind()))).collect(Collectors.toList());
		Collections.reverse(l);
		return page(p, "AccountInfoList", l, a -> m("ShopName", a.shopName(), "CreatTime", a.time(), "SoureType", a.label(),
				"Amount", a.amount()));
	}

	static Map<String, Object> suggest(P p) {
		Map<String, String> s = new LinkedHashMap<>();
		for (String k : List.of("UserID", "SuggestSource", "SuggestTitle", "SuggestContent", "Contact")) s.put(k, p.o(k, ""));
		p.s("SuggestContent");
		suggestions.add(s);
		return ok();
	}

	// ---------------------------------------------------------------- comments
	static Map<String, Object> addCommentInfo(P p) {
		String type = p.s("CommentType"), typeId = p.s("TypeID");
		User u = user(p);
		if (!List.of("10742", "10743", "10801", "10796").contains(type)) throw new Fail(PARAM, "bad CommentType");
		if (type.equals("10742")) shop(typeId);
		if (type.equals("10796")) coupon(typeId);
		addComment(type, typeId, u.id, p.o("Content", ""), p.o("Score", "0"), p.o("Average", "0"), p.o("Images", ""), null);
		return ok();
	}

	static Map<String, Object> saveCommentFile(P p) {
		p.s("CommentType"); p.s("TypeID"); user(p);
		byte[] b;
		try { b = Base64.getMimeDecoder().decode(p.s("Image")); } catch (IllegalArgumentException e) { throw new Fail(PARAM, "bad Base64"); }
		if (b.length == 0) throw new Fail(PARAM, "empty image");
		String name = "upload" + id() + (b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : ".jpg");
		uploads.put(name, b);
		return ok("Url", H_URL + "/images/" + name);
	}

	static Map<String, Object> commentRow(Comment c) {
		User u = users.get(c.user);
		return m("CommentID", c.id, "Score", c.score, "UserID", c.user, "UserName", u.name, "UserPortrait", avatar(c.user), "Content", c.content,
				"ReplyCount", c.replies.size(), "CreateTime", c.time, "HavePic", c.images.isEmpty() ? "1" : "0");
	}

	static Map<String, Object> commentList(P p) {
		String type = p.s("CommentType"), typeId = p.s("TypeID");
		List<Comment> l = comments.values().stream().filter(c -> type.equals("10741") ? typeId.equals("" + c.user)
				: c.type.equals(type) && c.typeId.equals(typeId)).collect(Collectors.toList());
		Collections.reverse(l);
		return page(p, "CommentInfoList", l, Store::commentRow);
	}

	static Map<String, Object> commentInfo(Comment c, boolean required) {
		if (c == null && required) throw new Fail(PARAM, "no comment");
		if (c == null) return ok("CommentID", "0", "BusinessID", "0", "Score", "0", "UserID", "0", "UserName", "", "UserPortrait", "",
				"Content", "", "Images", "", "CreateTime", "", "ReplyCount", "0");
		Map<String, Object> r = ok();
		r.putAll(commentRow(c));
		r.remove("HavePic");
		r.putAll(m("BusinessID", c.business, "Images", c.images));
		return r;
	}

	static Map<String, Object> addReply(P p) {
		Comment c = comments.get(p.s("CommentID"));
		if (c == null) throw new Fail(PARAM, "no comment");
		c.replies.add(new Reply(user(p).id, p.s("Content"), now()));
		return ok();
	}
}
