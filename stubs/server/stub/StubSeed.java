package stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's content, read from stubs/seed.json: channels, news, banners, industries,
 * companies, spot and futures products and the current app version. Quotes are not in the seed:
 * each product's daily rows (weekdays, a year back from today) are computed from its base price,
 * the same for a given product and date on every call.
 */
class StubSeed {

	static class Version {
		String no;
		String url;
	}

	static class Channel {
		String id;
		String name;
	}

	static class News {
		String id;
		String ch;
		String time;
		String img;
		String title;
		String summary;
		String keyword;
		List<String> body;
	}

	static class Banner {
		String id;
		String ch;
		String title;
		String source;
		String url;
	}

	static class Industry {
		String code;
		String name;
	}

	static class Company {
		String id;
		String pcd;
		String flags;
		String name;
		String prod;
		String addr;
		String tel;
		String intro;
		String product;
	}

	static class Product {
		String id;
		String market;
		String marketName;
		String name;
		double base;
	}

	/** One day's quote of a product: average (spot) or latest (futures) price and the day's range. */
	static class Quote {
		Product product;
		LocalDate date;
		long price;
		long previous;
		long open;
		long high;
		long low;
		int seq;
	}

	Version version;
	List<Channel> channels;
	List<News> news;
	List<Banner> banners;
	List<Industry> industries;
	List<Company> companies;
	List<Product> spot;
	List<Product> futures;

	static StubSeed load(File file) throws IOException {
		Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
		try {
			StubSeed seed = new Gson().fromJson(in, StubSeed.class);
			// Newest first, as every news list is shown.
			Collections.sort(seed.news, (a, b) -> b.time.compareTo(a.time));
			return seed;
		} finally {
			in.close();
		}
	}

	News news(String channel, String id) {
		for (News n : news)
			if (n.id.equals(id) && n.ch.equals(channel))
				return n;
		return null;
	}

	Company company(String id) {
		for (Company c : companies)
			if (c.id.equals(id))
				return c;
		return null;
	}

	/** The product with this id (and market, when given), or null. */
	Product product(boolean isFuture, String marketId, String productId) {
		for (Product p : isFuture ? futures : spot)
			if (p.id.equals(productId) && (marketId == null || p.market.equals(marketId)))
				return p;
		return null;
	}

	/**
	 * Daily quotes of the last `days` days up to today, newest date first and, within a day, in seed
	 * order; only `only` when given.
	 */
	List<Quote> quotes(boolean isFuture, Product only, int days) {
		List<Product> products = isFuture ? futures : spot;
		List<Quote> rows = new ArrayList<Quote>();
		LocalDate today = LocalDate.now();
		for (LocalDate d = today; d.isAfter(today.minusDays(days)); d = d.minusDays(1)) {
			if (!isTradingDay(d))
				continue;
			for (int i = 0; i < products.size(); i++)
				if (only == null || only == products.get(i))
					rows.add(quote(products.get(i), i + (isFuture ? 7 : 0), d));
		}
		return rows;
	}

	private static boolean isTradingDay(LocalDate d) {
		return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
	}

	private static Quote quote(Product p, int seq, LocalDate date) {
		LocalDate before = date.minusDays(1);
		while (!isTradingDay(before))
			before = before.minusDays(1);
		long day = date.toEpochDay();
		double phase = seq * 1.7;
		long spread = Math.max(2, Math.round(p.base * 0.004));
		Quote q = new Quote();
		q.product = p;
		q.date = date;
		q.seq = seq;
		q.price = price(p, phase, day);
		q.previous = price(p, phase, before.toEpochDay());
		q.open = q.previous + Math.round(spread * 0.5 * Math.sin(day * 0.9 + phase));
		q.high = Math.max(q.open, q.price) + Math.round(spread * (0.3 + 0.5 * Math.abs(Math.sin(day * 1.3 + phase))));
		q.low = Math.min(q.open, q.price) - Math.round(spread * (0.3 + 0.5 * Math.abs(Math.cos(day * 0.7 + phase))));
		return q;
	}

	/** A product's price on a day: its base price moved by three slow waves. */
	private static long price(Product p, double phase, long day) {
		return Math.round(p.base * (1 + 0.05 * Math.sin(day / 19.0 + phase)
				+ 0.02 * Math.sin(day / 6.0 + 2 * phase) + 0.04 * Math.sin(day / 53.0 + 3 * phase)));
	}
}
