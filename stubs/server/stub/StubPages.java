package stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The HTML pages and generated pictures of the stand-in server. */
class StubPages {

	private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">";

	/**
	 * A news page: title, time, one picture link (image_href, which the app opens in its picture
	 * viewer), the body paragraphs and one related-news link (newshref). doZoom(px) sets the text
	 * size; night uses dark colours.
	 */
	static String news(StubSeed.News n, List<String> pictures, StubSeed.News related, boolean night) {
		StringBuilder sb = new StringBuilder(HEAD);
		sb.append("<title>").append(esc(n.title)).append("</title><style>body{margin:12px;font-size:16px;")
				.append(night ? "background:#1b1b1b;color:#c8c8c8}a{color:#6fa8dc}" : "background:#ffffff;color:#222222}a{color:#1a5fb4}")
				.append("h1{font-size:1.3em}.time{color:#888888;font-size:12px}img{width:100%}</style>")
				.append("<script>function doZoom(px){document.body.style.fontSize=px+'px';}</script></head><body>")
				.append("<h1>").append(esc(n.title)).append("</h1><p class=\"time\">").append(esc(n.time)).append("</p>");
		sb.append("<p><a href=\"http://image_href/?pics=").append(String.join(",", pictures)).append("@0\"><img src=\"")
				.append(pictures.get(0)).append("\" alt=\"\"></a></p>");
		for (String para : n.body)
			sb.append("<p>").append(esc(para)).append("</p>");
		if (related != null)
			sb.append("<p>相关阅读：<a href=\"http://newshref/?SourceChannel=").append(related.ch).append("&SourceItemID=")
					.append(related.id).append("\">").append(esc(related.title)).append("</a></p>");
		return sb.append("</body></html>").toString();
	}

	/** A chart page: an SVG polyline of the quotes (given newest first), oldest on the left. */
	static String chart(String title, List<StubSeed.Quote> newestFirst, boolean night) {
		String fg = night ? "#c8c8c8" : "#333333";
		StringBuilder sb = new StringBuilder(HEAD);
		sb.append("<title>").append(esc(title)).append("</title><style>body{margin:8px;background:")
				.append(night ? "#1b1b1b" : "#ffffff").append(";color:").append(fg).append("}</style></head><body><h3>")
				.append(esc(title)).append("</h3>");
		if (newestFirst.isEmpty())
			return sb.append("<p>暂无数据</p></body></html>").toString();
		List<StubSeed.Quote> rows = new ArrayList<StubSeed.Quote>(newestFirst);
		Collections.reverse(rows);
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		for (StubSeed.Quote q : rows) {
			min = Math.min(min, q.price);
			max = Math.max(max, q.price);
		}
		int w = 360, h = 200, pad = 40;
		double dx = rows.size() > 1 ? (w - 2.0 * pad) / (rows.size() - 1) : 0;
		double dy = (h - 2.0 * pad) / Math.max(1, max - min);
		StringBuilder points = new StringBuilder();
		for (int i = 0; i < rows.size(); i++)
			points.append(i == 0 ? "" : " ").append(Math.round(pad + i * dx)).append(',')
					.append(Math.round(pad + (max - rows.get(i).price) * dy));
		sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100%\" viewBox=\"0 0 ").append(w).append(' ').append(h)
				.append("\"><polyline fill=\"none\" stroke-width=\"2\" stroke=\"").append(night ? "#f0a030" : "#1a5fb4")
				.append("\" points=\"").append(points).append("\"/>")
				.append(label(2, pad, fg, String.valueOf(max))).append(label(2, h - pad, fg, String.valueOf(min)))
				.append(label(pad, h - 8, fg, rows.get(0).date.toString()))
				.append(label(w - pad - 70, h - 8, fg, rows.get(rows.size() - 1).date.toString()))
				.append("</svg></body></html>");
		return sb.toString();
	}

	private static String label(int x, int y, String colour, String text) {
		return "<text x=\"" + x + "\" y=\"" + y + "\" font-size=\"11\" fill=\"" + colour + "\">" + text + "</text>";
	}

	/** The page HUU_URL points at, for shared company links. */
	static String company(StubSeed.Company c) {
		return HEAD + "<title>" + esc(c.name) + "</title></head><body><h1>" + esc(c.name) + "</h1><p>供应产品:"
				+ esc(c.prod) + "</p><p>地址:" + esc(c.addr) + "</p><p>电话:" + esc(c.tel) + "</p>" + c.intro + c.product
				+ "</body></html>";
	}

	static String notFound() {
		return HEAD + "<title>404</title></head><body><p>页面不存在</p></body></html>";
	}

	/** A small PNG of one colour, picked from the name. */
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
		for (int y = 0; y < 120; y++)
			for (int x = 0; x < 160; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String imageType(byte[] data) {
		if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P')
			return "image/png";
		if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8)
			return "image/jpeg";
		return "application/octet-stream";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
