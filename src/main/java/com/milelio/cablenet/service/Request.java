/*
 * Builds a request URL or body for one call and hands it to the shared connection queue, with this
 * object as the status listener that forwards errors to the caller's Handler. A caller sets a
 * Handler, calls one builder (createGetUrl, createSpecialGetUrl or createFormData, or
 * createPostData for a body), then the matching send method. The builders append to interfaceUrl
 * in place, so building twice on one instance appends the path twice.
 */
package com.milelio.cablenet.service;

import android.os.Handler;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.Constant;
import com.belrozo.sdk.net.http.ConnectionLogic;
import com.belrozo.sdk.net.http.ConnectionTask;
import com.belrozo.sdk.net.http.IStatusListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public class Request implements IStatusListener {
	
	protected String and = "&";
	public  String interfaceUrl = "http://mobile.service.example:6091";
	private Handler handler;
	
	
	/**
	 * Joins entries as key=value pairs separated by and, without URL encoding; for {a=1, b=2} the
	 * result is a=1&b=2 or b=2&a=1, since HashMap gives no key order. An empty map yields an empty
	 * string.
	 */
	public String createPostData(HashMap<String, String> data){
		StringBuffer sb = new StringBuffer();
		Set<String> keys = data.keySet();
		int len = keys.size();
		int i = 0;
		for (String key : keys) {
			if (i == len - 1) {
				sb.append(key).append("=").append(data.get(key));
			} else {
				sb.append(key).append("=").append(data.get(key)).append(and);
			}
			i++;
		}
		return sb.toString();
	}

	public void createGetUrl(String api_url,HashMap<String, String> data){
		if (data != null) {
			StringBuffer sb = new StringBuffer();
			Set<String> keys = data.keySet();
			int len = keys.size();
			int i = 0;
			for (String key : keys) {
				try {
					// The last key gets no trailing separator, found by counting against the key
					// count.
					if (i == len - 1) {
						// Values are encoded as UTF-8 form text, so a value of x y becomes x+y.
						sb.append(key).append("=")
								.append(URLEncoder.encode(data.get(key), "UTF-8"));
					} else {
						sb.append(key).append("=")
								.append(URLEncoder.encode(data.get(key), "UTF-8")).append(and);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				i++;
			}
			// An empty map still adds the ? with nothing after it.
			this.interfaceUrl = this.interfaceUrl + api_url + "?" + sb.toString(); 
		} else {
			this.interfaceUrl = this.interfaceUrl + api_url;
		}
		System.out.println("请求地址--->"+this.interfaceUrl);
	}
	
	/**
	 * Same URL building as createGetUrl except values are appended without encoding and the result
	 * is not printed.
	 */
	public void createSpecialGetUrl(String api_url,HashMap<String, String> data){
		if (data != null) {
			StringBuffer sb = new StringBuffer();
			Set<String> keys = data.keySet();
			int len = keys.size();
			int i = 0;
			for (String key : keys) {
				if (i == len - 1) {
					sb.append(key).append("=").append(data.get(key));
				} else {
					sb.append(key).append("=").append(data.get(key)).append(and);
				}
				i++;
			}
			this.interfaceUrl = this.interfaceUrl + api_url + "?" + sb.toString(); 
		} else {
			this.interfaceUrl = this.interfaceUrl + api_url;
		}
	}
	
	/**
	 * Appends api_url to the base and adds each map entry as a UTF-8 text part, so data must not
	 * be null. The byte array, when given, is added under buff_key with the file name head.jpg.
	 */
	public MultipartEntity createFormData(String api_url,MultipartEntity entity,
			HashMap<String, String> data,String buff_key, byte[] file_buff){
		this.interfaceUrl = this.interfaceUrl + api_url;
		Charset charset = Charset.forName("UTF-8");
		try {
			Set<String> keys = data.keySet();
			for (String key : keys) {
				entity.addPart(key, new StringBody(data.get(key),charset));
			}
			if (file_buff != null) {
				entity.addPart(buff_key, new ByteArrayBody(file_buff, "head.jpg"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	public void sendGetRequest(){
		// Without a Handler nothing is queued and no error is reported, so setHandler must come
		// first.
		if(handler != null){
			ConnectionTask ct = new ConnectionTask(this, Constant.MAX_CONNECTION_TIMEOUT, Constant.MAX_READ_TIMEOUT, handler,0,true);
			ct.setHttpUrl(this.interfaceUrl);
			System.out.println("url--->"+this.interfaceUrl);
			ct.setApplication(CableNetApplication.getInstance());
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	public void sendPostRequest(String body){
		if(handler != null){
			ConnectionTask ct = new ConnectionTask(this, Constant.MAX_CONNECTION_TIMEOUT, Constant.MAX_READ_TIMEOUT, handler,0,false);
			ct.setHttpUrl(this.interfaceUrl);
			ct.setApplication(CableNetApplication.getInstance());
			byte[] data = null;
			try {
				data = body.getBytes("utf-8");
				ct.setDataBuf(data);
			} catch (UnsupportedEncodingException e) {
				// ignore
			}
			ConnectionLogic.getInstance().addRequest(ct);
		}
	}
	
	/**
	 * Returns the queued task, or null when no Handler is set.
	 */
	public ConnectionTask sendFormPostRequest(MultipartEntity entity){
		ConnectionTask ct = null;
		if(handler != null){
			ct = new ConnectionTask(this, Constant.MAX_UPLOAD_TIMEOUT, Constant.MAX_UPLOAD_TIMEOUT, handler,3,false);
			ct.setHttpUrl(this.interfaceUrl);
			ct.setApplication(CableNetApplication.getInstance());
			ct.setFormData(entity);
			ConnectionLogic.getInstance().addRequest(ct);
		}
		return ct;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnError(int what, String error) {
		if(handler != null){
			// Connection errors reach the Handler as message what 500 with the error text as obj;
			// timeouts below use 520.
			handler.sendMessage(handler.obtainMessage(500,0,0,error));
		}
	}

	@Override
	public void onTimeOut(int what,String error) {
		if(handler != null){
			handler.sendMessage(handler.obtainMessage(520,0,0,error));
		}
	}
	
}
