package com.belrozo.sdk.net.http;

import android.app.Application;
import android.os.Handler;

import com.belrozo.sdk.util.JSONObject;
import com.belrozo.sdk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * One HTTP request: a GET, or a POST of a form body or of a multipart entity. A reply holding a
 * JSON object reaches the handler as what 300 with the parsed JSONObject as obj; any other outcome
 * is one call of the listener instead.
 */
public class ConnectionTask implements Runnable {

	/** msg.what of a reply. */
	private static final int MSG_RESULT = 300;

	private IStatusListener listener;
	private int connectTimeout;
	private int readTimeout;
	private Handler handler;
	private int what;
	private boolean isGet;
	private String httpUrl;
	private Application application;
	private byte[] dataBuf;
	private MultipartEntity formData;

	/**
	 * @param what tag given back to the listener
	 * @param isGet false for a POST of the data buffer or of the form data
	 */
	public ConnectionTask(IStatusListener listener, int connectTimeout, int readTimeout,
			Handler handler, int what, boolean isGet) {
		this.listener = listener;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.handler = handler;
		this.what = what;
		this.isGet = isGet;
	}

	/** The full URL, query already encoded. */
	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	/** Lets the task fail at once when there is no network. */
	public void setApplication(Application application) {
		this.application = application;
	}

	/** A form-encoded POST body. */
	public void setDataBuf(byte[] dataBuf) {
		this.dataBuf = dataBuf;
	}

	/** A multipart POST body; it wins over the data buffer. */
	public void setFormData(MultipartEntity formData) {
		this.formData = formData;
	}

	@Override
	public void run() {
		if (application != null && !Util.isNetworkAvailable(application)) {
			listener.onConnError(what, "网络不可用");
			return;
		}
		JSONObject json;
		try {
			json = new JSONObject(connect());
		} catch (SocketTimeoutException e) {
			listener.onTimeOut(what, "连接超时");
			return;
		} catch (Exception e) {
			listener.onConnError(what, "连接失败: " + e.getMessage());
			return;
		}
		handler.obtainMessage(MSG_RESULT, json).sendToTarget();
	}

	/** The reply body as text, in the charset the reply names (UTF-8 by default), without a BOM. */
	private String connect() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(httpUrl).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setUseCaches(false);
			if (!isGet) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (formData != null) {
					conn.setRequestProperty("Content-Type", formData.getContentType().getValue());
					long length = formData.getContentLength();
					if (length >= 0) {
						conn.setFixedLengthStreamingMode((int) length);
					} else {
						conn.setChunkedStreamingMode(0);
					}
					OutputStream out = conn.getOutputStream();
					formData.writeTo(out);
					out.close();
				} else {
					byte[] body = dataBuf != null ? dataBuf : new byte[0];
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String text = new String(bytes.toByteArray(), charsetOf(conn.getContentType()));
			return text.startsWith("\uFEFF") ? text.substring(1) : text;
		} finally {
			conn.disconnect();
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase(Locale.US).indexOf("charset=");
			if (i >= 0) {
				String name = contentType.substring(i + 8).split(";")[0].replace("\"", "").trim();
				if (Charset.isSupported(name)) {
					return Charset.forName(name);
				}
			}
		}
		return Charset.forName("UTF-8");
	}
}
