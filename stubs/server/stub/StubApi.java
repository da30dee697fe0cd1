package stub;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

import stub.CableStubServer.Params;
import stub.CableStubServer.Sent;

/**
 * The endpoints of the stand-in server: one method per path of Constant, plus the news, chart and
 * company pages and the pictures. Users, comments, favourites, uploaded avatars and the mails and
 * SMS codes "sent" are kept here in memory; calls are serialised on this object.
 */
class StubApi {

	interface Route {
		Map<String, Object> call(Params p) throws Exception;
	}

	private static class User {
		String id;
		String name;
		String mobile;
		String email = "";
		String pwd;
		String image;
	}

	private static class Comment {
		User user;
		StubSeed.News news;
		String content;
		String ip;
		Date time;
	}

	private static class Favorite {
		String id;
		String userId;
		String type;
		String channel;
		String itemId;
	}

	static final String HOST = "http://mobile.service.example:6091";
	static final String NEWS_HOST = "http://mobile.newsfeed.example:6091";
	private static final Charset GBK = Charset.forName("GBK");
	private static final Map<Integer, String> PERIODS = new LinkedHashMap<Integer, String>();
	static {
		PERIODS.put(7, "一周");
		PERIODS.put(30, "一个月");
		PERIODS.put(90, "三个月");
		PERIODS.put(180, "半年");
		PERIODS.put(365, "一年");
	}

	private final StubSeed seed;
	private boolean bannersShown = true;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<User> users = new ArrayList<User>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<Favorite> favorites = new ArrayList<Favorite>();
	private final List<Sent> sent = new ArrayList<Sent>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextUser = 1001;
	private int nextFavorite = 1;
	private int nextUpload = 1;
	private int verId = 1;

	StubApi(StubSeed seed) {
		this.seed = seed;
		routes.put("/api/system/update.ashx", this::version);
		routes.put("/api/channel/list.ashx", this::channels);
		routes.put("/api/info/banner/list.ashx", this::banners);
		routes.put("/api/info/list.ashx", this::newsList);
		routes.put("/api/info/view.ashx", this::newsView);
		routes.put("/api/info/comment.ashx", this::comments);
		routes.put("/api/info/commentadd.ashx", this::addComment);
		routes.put("/api/info/mycomment.ashx", this::myComments);
		routes.put("/api/search/info.ashx", this::searchNews);
		routes.put("/api/search/crop.ashx", this::searchCompanies);
		routes.put("/api/crop/cropcolum.ashx", this::industries);
		routes.put("/api/crop/list.ashx", this::companies);
		routes.put("/api/crop/view.ashx", this::company);
		routes.put("/api/market/cash.ashx", p -> quotes(p, false));
		routes.put("/api/market/futures.ashx", p -> quotes(p, true));
		routes.put("/api/user/validname.ashx", this::validName);
		routes.put("/api/user/validmobile.ashx", this::validMobile);
		routes.put("/api/user/validcode.ashx", this::validCode);
		routes.put("/api/user/registered.ashx", this::register);
		routes.put("/api/user/login.ashx", this::login);
		routes.put("/api/user/modifypwd.ashx", this::changePwd);
		routes.put("/api/user/modifypwd1.ashx", this::setNewPwd);
		routes.put("/api/user/modifydata.ashx", this::editSimple);
		routes.put("/api/user/modifydataall.ashx", this::editAll);
		routes.put("/api/user/searchuser.ashx", this::searchUser);
		routes.put("/api/user/email.ashx", this::pwdMail);
		routes.put("/api/collect/add.ashx", this::addFavorite);
		routes.put("/api/collect/list.ashx", this::favorites);
		routes.put("/api/collect/delete.ashx", this::deleteFavorites);
		routes.put("/api/collect/deletebyitemid.ashx", this::deleteFavoriteOfItem);
	}

	/** The reply of a JSON path (lower case), or null for an unknown one. */
	synchronized Map<String, Object> call(String path, Params p) throws Exception {
		Route r = routes.get(path);
		return r == null ? null : r.call(p);
	}

	/** The HTML of a page path (lower case), or null when there is no such page. */
	synchronized String page(String path, Params p) {
		if (path.equals("/news/view.aspx")) {
			StubSeed.News n = seed.news(p.text("SourceChannel"), p.text("SourceItemID"));
			if (n == null)
				return null;
			List<String> pictures = Arrays.asList(img(n.img.isEmpty() ? "pic" + n.id : n.img), img("pic" + n.id + "b"));
			return StubPages.news(n, pictures, related(n), "night".equalsIgnoreCase(p.text("showModel")));
		}
		if (path.equals("/api/market/cash.aspx") || path.equals("/api/market/futures.aspx")) {
			boolean isFuture = path.contains("futures");
			StubSeed.Product product = seed.product(isFuture, emptyToNull(p.text("marketID")), p.text("productid"));
			int days = period(p);
			if (product == null || !PERIODS.containsKey(days))
				return null;
			return StubPages.chart(product.marketName + " " + product.name + " " + PERIODS.get(days),
					seed.quotes(isFuture, product, days), "night".equalsIgnoreCase(p.text("daymode")));
		}
		if (path.equals("/crop/view.aspx")) {
			StubSeed.Company c = seed.company(p.text("CropItemID"));
			return c == null ? null : StubPages.company(c);
		}
		return null;
	}

	/** An uploaded avatar as received, or a generated picture for any other name.png. */
	synchronized byte[] image(String name) throws IOException {
		byte[] data = images.get(name);
		if (data == null && name.matches("[a-z0-9_-]+\\.png")) {
			data = StubPages.png(name);
			images.put(name, data);
		}
		return data;
	}

	synchronized void setVersion(String versionNo, String url) {
		seed.version.no = versionNo;
		seed.version.url = url;
		verId++;
	}

	synchronized void showBanners(boolean shown) {
		bannersShown = shown;
	}

	synchronized List<Sent> sent() {
		return new ArrayList<Sent>(sent);
	}

	// ---- replies

	static Map<String, Object> reply(boolean ok, String message, Object result) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", ok ? "1" : "0");
		m.put("message", message);
		if (result != null)
			m.put("result", result);
		return m;
	}

	static Map<String, Object> fail(String message) {
		return reply(false, message, null);
	}

	static Map<String, Object> ok(String message) {
		return reply(true, message, null);
	}

	/** Page PageIndex (from 1) of PagePer rows, with the total count of all. */
	private static <T> Map<String, Object> page(Params p, List<T> all, Function<T, Object> row) {
		int per = p.number("PagePer", 20);
		per = per > 0 ? per : 20;
		int from = (Math.max(1, p.number("PageIndex", 1)) - 1) * per;
		List<Object> result = new ArrayList<Object>();
		for (int i = from; i < Math.min(all.size(), from + per); i++)
			result.add(row.apply(all.get(i)));
		Map<String, Object> m = reply(true, "获取成功", result);
		m.put("totalRecord", all.size());
		return m;
	}

	/** A JSON object from name, value pairs; null values are left out of the reply. */
	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1] instanceof Number ? String.valueOf(kv[i + 1]) : kv[i + 1]);
		return m;
	}

	private static String gbk64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(GBK));
	}

	private static String plain(String html) {
		return html.replaceAll("<[^>]*>", "").trim();
	}

	private static String img(String name) {
		return HOST + "/img/" + name + ".png";
	}

	private static String emptyToNull(String s) {
		return s.isEmpty() ? null : s;
	}

	private static int period(Params p) {
		return p.get("timeTYPE") == null ? 30 : p.number("timeTYPE", -1);
	}

	// ---- news

	private Map<String, Object> version(Params p) {
		String type = p.text("ClientType").isEmpty() ? "android" : p.text("ClientType");
		return reply(true, "获取成功", Arrays.asList(row("VerURL", seed.version.url, "VerID", verId, "ClientType", type,
				"VersionNo", seed.version.no, "ForcereRresh", "0")));
	}

	private Map<String, Object> channels(Params p) {
		List<Object> result = new ArrayList<Object>();
		for (StubSeed.Channel c : seed.channels)
			result.add(row("columnID", c.id, "TypeName", c.name));
		return reply(true, "获取成功", result);
	}

	private Map<String, Object> banners(Params p) {
		List<Object> result = new ArrayList<Object>();
		for (StubSeed.Banner b : seed.banners) {
			if (!bannersShown || !b.ch.equals(p.text("channelType")))
				continue;
			boolean ad = "AD".equals(b.source);
			result.add(row("ADS_ID", b.id, "ADS_IMAGE", img("banner" + b.id), "ADS_URL",
					ad ? b.url : newsUrl(seed.news(b.ch, b.id)), "ADS_TITLE", b.title, "SOURCE", b.source, "CHANNELTYPE", b.ch));
		}
		return reply(true, "获取成功", result);
	}

	private Map<String, Object> newsList(Params p) {
		List<StubSeed.News> list = new ArrayList<StubSeed.News>();
		for (StubSeed.News n : seed.news)
			if (n.ch.equals(p.text("ChannelType")))
				list.add(n);
		// The list says "" for no picture (its rows test for it, and the detail's share takes "" as
		// none); the other news replies leave the field out.
		return page(p, list, n -> row("NEWS_CREDATE", n.time, "NEWS_IMAGE", n.img.isEmpty() ? "" : img(n.img), "NEWS_ID", n.id,
				"NEWS_STRUCT", gbk64(n.summary), "NEWS_TITLE", gbk64(n.title), "NEWS_BBSCOUNT", commentCount(n)));
	}

	private Map<String, Object> newsView(Params p) {
		StubSeed.News n = seed.news(p.text("SourceChannel"), p.text("SourceItemID"));
		if (n == null)
			return fail("该资讯不存在或已删除");
		boolean collected = favorite(p.text("UserID"), "1", n.ch, n.id) != null;
		return reply(true, "获取成功", row("NEWS_BBSCOUNT", commentCount(n), "NEWS_CREATETIME", n.time,
				"NEWS_Content", String.join("\n", n.body), "NEWS_URL", newsUrl(n), "NEWS_HASCOLLECT", collected ? "1" : "0",
				"NEWS_ID", n.id, "NEWS_IMAGE", newsImage(n), "NEWS_KEYWORD", gbk64(n.keyword), "NEWS_TITLE", gbk64(n.title)));
	}

	private Map<String, Object> searchNews(Params p) {
		String key = p.text("KeyWord").toLowerCase();
		if (key.isEmpty())
			return fail("请输入关键字");
		List<StubSeed.News> list = new ArrayList<StubSeed.News>();
		for (StubSeed.News n : seed.news)
			if (n.title.toLowerCase().contains(key))
				list.add(n);
		return page(p, list, n -> row("NEWS_BBSCOUNT", commentCount(n), "NEWS_CHANNEL", n.ch, "NEWS_CREDATE", n.time,
				"NEWS_ID", n.id, "NEWS_IMAGE", newsImage(n), "NEWS_STRUCT", n.summary, "NEWS_TITLE", n.title));
	}

	private static String newsUrl(StubSeed.News n) {
		return NEWS_HOST + "/news/View.aspx?SourceChannel=" + n.ch + "&SourceItemID=" + n.id + "&UserID=";
	}

	private static String newsImage(StubSeed.News n) {
		return n.img.isEmpty() ? null : img(n.img);
	}

	/** The next older news item of the same channel (the newest after the oldest), or null. */
	private StubSeed.News related(StubSeed.News n) {
		List<StubSeed.News> same = new ArrayList<StubSeed.News>();
		for (StubSeed.News o : seed.news)
			if (o.ch.equals(n.ch))
				same.add(o);
		return same.size() < 2 ? null : same.get((same.indexOf(n) + 1) % same.size());
	}

	private int commentCount(StubSeed.News n) {
		int count = 0;
		for (Comment c : comments)
			if (c.news == n)
				count++;
		return count;
	}

	// ---- comments

	private Map<String, Object> addComment(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("请先登录");
		StubSeed.News n = seed.news(p.text("ChannelType"), p.text("SourceItemID"));
		if (n == null)
			return fail("该资讯不存在或已删除");
		String content = p.text("Content");
		if (content.isEmpty())
			return fail("内容不能为空");
		if (content.length() > 200)
			return fail("字数过多,评论文字最多200字");
		Comment c = new Comment();
		c.user = u;
		c.news = n;
		c.content = content;
		c.ip = p.text("IP");
		c.time = new Date();
		comments.add(0, c);
		return ok("评论成功");
	}

	private Map<String, Object> comments(Params p) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments)
			if (c.news == seed.news(p.text("ChannelType"), p.text("SourceItemID")))
				list.add(c);
		return page(p, list, this::commentRow);
	}

	private Map<String, Object> myComments(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("请先登录");
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments)
			if (c.user == u)
				list.add(c);
		return page(p, list, c -> {
			Map<String, Object> m = commentRow(c);
			m.put("SourceChannel", c.news.ch);
			m.put("SourceNews", row("NEWS_BBSCOUNT", commentCount(c.news), "NEWS_CREATETIME", c.news.time,
					"News_URL", newsUrl(c.news), "NEWS_ID", c.news.id, "NEWS_IMAGE", newsImage(c.news),
					"NEWS_STRUCT", c.news.summary, "NEWS_TITLE", c.news.title));
			return m;
		});
	}

	private Map<String, Object> commentRow(Comment c) {
		return row("Content", c.content, "IP", c.ip, "SourceItemID", c.news.id, "UserID", c.user.id,
				"UserImage", c.user.image, "UserName", c.user.name,
				"addtime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(c.time));
	}

	// ---- companies

	private Map<String, Object> industries(Params p) {
		List<Object> result = new ArrayList<Object>();
		for (StubSeed.Industry i : seed.industries)
			result.add(row("PCD_CODE", i.code, "PCD_Name", i.name, "PCD_TYpe", "1"));
		return reply(true, "获取成功", result);
	}

	private Map<String, Object> companies(Params p) {
		String type = p.text("topTYPE").toUpperCase();
		if (!type.isEmpty() && !Arrays.asList("TOP", "NEW", "ALL").contains(type))
			return fail("企业分类错误");
		List<StubSeed.Company> list = new ArrayList<StubSeed.Company>();
		for (StubSeed.Company c : seed.companies) {
			boolean in = type.equals("TOP") || type.equals("NEW") ? Arrays.asList(c.flags.split(",")).contains(type)
					: p.text("pcdTYPE").isEmpty() || c.pcd.equals(p.text("pcdTYPE"));
			if (in)
				list.add(type.equals("NEW") ? 0 : list.size(), c); // newest companies first
		}
		return page(p, list, c -> row("HUU_ID", c.id, "HUU_LOGO", img("logo" + c.id), "HUU_NAME", c.name,
				"HUU_ProdType", c.prod, "HUU_TYPE", c.pcd));
	}

	private Map<String, Object> company(Params p) {
		StubSeed.Company c = seed.company(p.text("CropItemID"));
		if (c == null)
			return fail("该企业不存在");
		boolean collected = favorite(p.text("UserID"), "0", "0", c.id) != null;
		return reply(true, "获取成功", row("HUU_ADDR", c.addr, "HUU_HASCOLLECT", collected ? "1" : "0", "HUU_ID", c.id,
				"HUU_INSTR", plain(c.intro), "HUU_INTRO", gbk64(c.intro), "HUU_LOGO", img("logo" + c.id), "HUU_NAME", c.name,
				"HUU_ProdType", c.prod, "HUU_Product", c.product, "HUU_SHARE", gbk64(c.name + "，供应" + c.prod + "。" + plain(c.intro)),
				"HUU_TEl", c.tel, "HUU_TYPE", c.pcd, "HUU_URL", HOST + "/crop/View.aspx?CropItemID=" + c.id));
	}

	private Map<String, Object> searchCompanies(Params p) {
		String key = p.text("KeyWord").toLowerCase();
		if (key.isEmpty())
			return fail("请输入关键字");
		List<StubSeed.Company> list = new ArrayList<StubSeed.Company>();
		for (StubSeed.Company c : seed.companies)
			if (c.name.toLowerCase().contains(key))
				list.add(c);
		return page(p, list, c -> row("HUU_ID", c.id, "HUU_INTRO", plain(c.intro), "HUU_LOGO", img("logo" + c.id),
				"HUU_NAME", c.name, "HUU_PRODTYPE", c.prod));
	}

	// ---- quotes

	private Map<String, Object> quotes(Params p, boolean isFuture) {
		int days = period(p);
		if (!PERIODS.containsKey(days))
			return fail("时间类型错误");
		StubSeed.Product only = null;
		if (!p.text("productid").isEmpty()) {
			only = seed.product(isFuture, emptyToNull(p.text("marketID")), p.text("productid"));
			if (only == null)
				return fail("该品种不存在");
		}
		return page(p, seed.quotes(isFuture, only, days), isFuture ? StubApi::futureRow : StubApi::spotRow);
	}

	private static Object spotRow(StubSeed.Quote q) {
		return row("FSD_AVERAGE", q.price, "FSD_CHANGE", q.price - q.previous, "FSD_DATADATE", q.date.toString(),
				"FSD_HIGH", q.high, "FSD_LOW", q.low, "FSD_MARKET", q.product.market, "MTT_ID", q.product.id,
				"MM_name", q.product.marketName, "Mtt_Name", q.product.name);
	}

	private static Object futureRow(StubSeed.Quote q) {
		long day = q.date.toEpochDay();
		long tick = Math.max(1, Math.round(q.product.base / 5000));
		long settle = q.previous + ((q.seq + day) % 5 - 2) * tick;
		long change = q.price - settle;
		return row("FFD_BOTTOM", q.low, "FFD_BUYING", 5 + (day * 7 + q.seq * 13) % 95, "FFD_BUYINGRATE", q.price - tick,
				"FFD_CHANGE", change, "FFD_CLOSES_YTD", q.previous, "FFD_DATADATE", q.date.toString(),
				"FFD_DEAL", 20000 + (day * 37 + q.seq * 101) % 30000, "FFD_FFCID", q.product.id,
				"FFD_INCREASE", String.format("%.2f%%", change * 100.0 / settle), "FFD_MARKET", q.product.marketName,
				"FFD_MARKETID", q.product.market, "FFD_NAME", q.product.name, "FFD_NEWEST", q.price, "FFD_OPEN_TD", q.open,
				"FFD_PEAK", q.high, "FFD_POSITIONS", 80000 + (day * 53 + q.seq * 71) % 40000, "FFD_SELLING", 5 + (day * 11 + q.seq * 17) % 95,
				"FFD_SELLINGRATE", q.price + tick, "FFD_SETTLEMENT_YTD", settle);
	}

	// ---- users

	private User user(String id) {
		for (User u : users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	private User userByName(String name) {
		for (User u : users)
			if (u.name.equalsIgnoreCase(name))
				return u;
		return null;
	}

	private User userByMobile(String mobile) {
		for (User u : users)
			if (u.mobile.equals(mobile))
				return u;
		return null;
	}

	private static Map<String, Object> userRow(User u) {
		return row("HUB_EMAIL", u.email, "HUB_ID", u.id, "HUB_MOBILE", u.mobile, "HUB_TYPE", "1", "HUB_LEVEL", "1",
				"HUB_CODE", u.name, "HUB_NAME", u.name, "HUB_IMAGE", u.image);
	}

	private Map<String, Object> validName(Params p) {
		if (p.text("UserName").isEmpty())
			return fail("用户名不能为空");
		return userByName(p.text("UserName")) != null ? fail("用户名已注册") : ok("用户名可以使用");
	}

	private Map<String, Object> validMobile(Params p) {
		if (p.text("mobile").isEmpty())
			return fail("手机号不能为空");
		return userByMobile(p.text("mobile")) != null ? fail("手机号已注册") : ok("手机号可以使用");
	}

	private Map<String, Object> validCode(Params p) {
		String to = p.text("Mobile_EMAIL");
		if (to.isEmpty())
			return fail("手机号不能为空");
		String code = String.format("%06d", random.nextInt(1000000));
		sent.add(new Sent("E".equalsIgnoreCase(p.text("CodeType")) ? "mail" : "sms", to, "您的验证码是" + code + "，请勿泄露。"));
		return reply(true, "验证码已发送", code);
	}

	private Map<String, Object> register(Params p) {
		String name = p.text("UserName"), mobile = p.text("UserMobile"), pwd = p.text("UserPWD");
		if (name.isEmpty() || mobile.isEmpty() || pwd.isEmpty())
			return fail("注册信息不完整");
		if (userByName(name) != null)
			return fail("用户名已注册");
		if (userByMobile(mobile) != null)
			return fail("手机号已注册");
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.name = name;
		u.mobile = mobile;
		u.pwd = pwd;
		users.add(u);
		return ok("注册成功");
	}

	private Map<String, Object> login(Params p) {
		User u = userByName(p.text("UserName"));
		if (u == null || !u.pwd.equalsIgnoreCase(p.text("UserPWD")))
			return fail("用户名或密码错误");
		return reply(true, "登录成功", userRow(u));
	}

	private Map<String, Object> changePwd(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("用户不存在");
		if (!u.pwd.equalsIgnoreCase(p.text("OldPWD")))
			return fail("原始密码错误");
		if (p.text("NewPWD").isEmpty())
			return fail("新密码不能为空");
		u.pwd = p.text("NewPWD");
		return ok("密码修改成功");
	}

	private Map<String, Object> setNewPwd(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("用户不存在");
		if (p.text("NewPWD").isEmpty())
			return fail("新密码不能为空");
		u.pwd = p.text("NewPWD");
		return ok("新密码设置成功");
	}

	private Map<String, Object> editSimple(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("用户不存在");
		if ("MOBILE".equalsIgnoreCase(p.text("type"))) {
			String mobile = p.text("UserMobile");
			if (mobile.isEmpty())
				return fail("手机号不能为空");
			User other = userByMobile(mobile);
			if (other != null && other != u)
				return fail("手机号已注册");
			u.mobile = mobile;
		} else if ("EMAIL".equalsIgnoreCase(p.text("type"))) {
			if (p.text("UserEmail").isEmpty())
				return fail("邮箱不能为空");
			u.email = p.text("UserEmail");
		} else {
			return fail("修改类型错误");
		}
		return reply(true, "修改成功", userRow(u));
	}

	private Map<String, Object> editAll(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("用户不存在");
		String mobile = p.text("UserMobile");
		User other = userByMobile(mobile);
		if (!mobile.isEmpty() && other != null && other != u)
			return fail("手机号已注册");
		if (!mobile.isEmpty())
			u.mobile = mobile;
		if (!p.text("UserEmail").isEmpty())
			u.email = p.text("UserEmail");
		byte[] avatar = p.file("UserImage");
		if (avatar != null && avatar.length > 0) {
			String name = "avatar" + u.id + "-" + nextUpload++ + (StubPages.imageType(avatar).equals("image/png") ? ".png" : ".jpg");
			images.put(name, avatar);
			u.image = HOST + "/img/" + name;
		}
		return reply(true, "修改成功", userRow(u));
	}

	private Map<String, Object> searchUser(Params p) {
		String input = p.text("UserMobile");
		User u = input.isEmpty() ? null : userByMobile(input);
		if (u == null && !input.isEmpty())
			u = userByName(input);
		if (u == null)
			return fail("该账号不存在");
		return reply(true, "获取成功", row("HUB_EMAIL", u.email, "HUB_MOBILE", u.mobile, "HUB_ID", u.id, "HUB_CODE", u.name));
	}

	private Map<String, Object> pwdMail(Params p) {
		User u = userByName(p.text("UserName"));
		if (u == null)
			return fail("用户不存在");
		if (u.email.isEmpty() || !u.email.equalsIgnoreCase(p.text("UserEmail")))
			return fail("邮箱与账号不符");
		sent.add(new Sent("mail", u.email, u.name + "，您好：您申请了找回密码，请在72小时内按邮件提示设置新密码。"));
		return ok("邮件已发送");
	}

	// ---- favourites

	private Favorite favorite(String userId, String type, String channel, String itemId) {
		for (Favorite f : favorites)
			if (f.userId.equals(userId) && f.type.equals(type) && f.channel.equals(channel) && f.itemId.equals(itemId))
				return f;
		return null;
	}

	private Map<String, Object> addFavorite(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("请先登录");
		String type = p.text("SourceType"), channel = p.text("SourceChannel"), id = p.text("SourceItemID");
		if (type.equals("1") ? seed.news(channel, id) == null : !type.equals("0") || seed.company(id) == null)
			return fail("收藏的内容不存在");
		if (type.equals("0"))
			channel = "0";
		if (favorite(u.id, type, channel, id) == null) {
			Favorite f = new Favorite();
			f.id = String.valueOf(nextFavorite++);
			f.userId = u.id;
			f.type = type;
			f.channel = channel;
			f.itemId = id;
			favorites.add(0, f);
		}
		return ok("收藏成功");
	}

	private Map<String, Object> favorites(Params p) {
		User u = user(p.text("UserID"));
		if (u == null)
			return fail("请先登录");
		List<Favorite> list = new ArrayList<Favorite>();
		for (Favorite f : favorites)
			if (f.userId.equals(u.id) && f.type.equals(p.text("SourceType")))
				list.add(f);
		return page(p, list, f -> {
			if (f.type.equals("1")) {
				StubSeed.News n = seed.news(f.channel, f.itemId);
				return row("Collect_ID", f.id, "SourceChannel", f.channel, "SourceItemID", f.itemId, "SourceType", f.type,
						"collect_ABSTRUCT", n.summary, "collect_IMAGE", newsImage(n), "collect_TITLE", n.title,
						"collect_BBSCOUNT", commentCount(n));
			}
			StubSeed.Company c = seed.company(f.itemId);
			return row("Collect_ID", f.id, "HUU_ProType", c.prod, "SourceChannel", f.channel, "SourceItemID", f.itemId,
					"SourceType", f.type, "collect_ABSTRUCT", plain(c.intro), "collect_IMAGE", img("logo" + c.id),
					"collect_TITLE", c.name, "collect_BBSCOUNT", "0");
		});
	}

	private Map<String, Object> deleteFavorites(Params p) {
		Set<String> ids = new HashSet<String>(Arrays.asList(p.text("CollectItemID").split(",")));
		int removed = 0;
		for (Iterator<Favorite> it = favorites.iterator(); it.hasNext();) {
			Favorite f = it.next();
			if (f.userId.equals(p.text("UserID")) && ids.contains(f.id)) {
				it.remove();
				removed++;
			}
		}
		return removed == 0 ? fail("未找到要删除的收藏") : ok("删除成功");
	}

	private Map<String, Object> deleteFavoriteOfItem(Params p) {
		if (user(p.text("UserID")) == null)
			return fail("请先登录");
		String type = p.text("SourceType");
		favorites.remove(favorite(p.text("UserID"), type, type.equals("0") ? "0" : p.text("Sourcechannel"), p.text("SourceItemID")));
		return ok("取消收藏成功");
	}
}
