/*
 * Wraps an existing HttpURLConnection, forwarding connect, disconnect and proxy checks to it and
 * routing header, body and POST helpers through Print and Submit with one per-instance encoding,
 * utf-8 by default. Only methods declared here reach the wrapped connection; other inherited
 * methods act on the wrapper's own state.
 */
package com.lanrenia.crawler.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class YHttpURLConnection extends HttpURLConnection {

	private HttpURLConnection conn;
	private String encoding="utf-8";
	
	/**
	 * Leaves conn unset; the delegating methods below use the field that only the other
	 * constructor sets.
	 */
	protected YHttpURLConnection(URL u) {
		super(u);
	}

	public YHttpURLConnection(HttpURLConnection conn) {
		super(conn.getURL());
		this.conn = conn;
	}

	public String getEncoding() {
		return encoding;
	}
	
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	public static HttpURLConnection getHttpURLConnection(String url) throws MalformedURLException, IOException {
		// The cast assumes an http or https URL; other schemes return another connection type and
		// the cast throws ClassCastException.
		return (HttpURLConnection) new URL(url).openConnection();
	}

	//抽象--只有断开
	@Override
	public void disconnect() {
		conn.disconnect();
	}
	//判断
	@Override
	public boolean usingProxy() {
		return conn.usingProxy();
	}

	@Override
	public void connect() throws IOException {
		conn.connect();
	}
	/**
	 * 获取请求头
	 * @param isPrint 是否打印
	 */
	public List<String> getHeads(boolean isPrint) {
		return Print.getHeads(conn, isPrint);
	}
	/**
	 * 获取传入流的html
	 * @param isPrint 是否打印
	 */
	public String getBody(boolean isPrint) {
		// Wrapping the encoding in an array selects the String-varargs overload that returns the
		// body as one string.
		return Print.getBody(conn, isPrint,new String[]{encoding});
	}
	/**
	 * 获取指定行的html
	 * @param isPrint 是否打印
	 * @param lineCounts 行源码数组
	 */
	public List<String> getBody(boolean isPrint,int... lineCounts) {
		return Print.getBody(conn, isPrint,encoding,lineCounts);
	}

	public void post(String data) {
		Submit.post(conn, data,encoding);
	}

	public void post(Map<String, Object> dataes) {
		Submit.post(conn, dataes,encoding);
	}

	public void payload(Map<String, Object> dataes) {
		Submit.payload(conn, dataes,encoding);
	}

	public void setReferer(String referer) {
		conn.setRequestProperty("Referer", referer);
	}
}
