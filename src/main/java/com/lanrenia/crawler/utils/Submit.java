/*
 * Writes a POST body to an HttpURLConnection as a raw string, as a URL-encoded form built from a
 * map, or as key:value lines. Each call sets output, input and POST before opening the output
 * stream, so it must come before the connection is connected or its response is read. Errors are
 * printed, not thrown.
 */
package com.lanrenia.crawler.utils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class Submit {
	
	public static void post(HttpURLConnection conn, String data, String... encoding) {
		BufferedWriter bw = null;
		String encod="utf-8";
		if(encoding!=null&&encoding.length>0)encod=encoding[0];
		try
		{
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), encod));
			bw.write(data);
			bw.flush();
		} catch( Exception e )
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (bw != null)
				{
					bw.close();
				}
			} catch( IOException e )
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 普通的表单提交 通过 URL 进行提交
	 * @param conn httpurl
	 * @param dataes 数据 Map类型
	 * @param encoding 如果不填写编码 默认 utf-8
	 */
	public static void post(HttpURLConnection conn,Map<String,Object> dataes,String... encoding){
		String data = "";
		String encod="utf-8";
		if(encoding!=null&&encoding.length>0)encod=encoding[0];
		try {
			for(String s : dataes.keySet()) {
				// Every pair gets a leading "&" and is URL-encoded in the chosen charset, so {a:1,
				// b:"x y"} builds "&a=1&b=x+y" in key-set order and replaceFirst drops only that
				// first "&"; a null value becomes "null".
				data += ("&"+URLEncoder.encode(s, encod) + "=" + URLEncoder.encode(String.valueOf(dataes.get(s)), encod));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		data=data.replaceFirst("&", "");
		// Passes on the caller's own encoding arguments, so the body is written in the same
		// charset used for encoding.
		post(conn, data, encoding);
	}
	
	/**
	 * 数据提交 直接是payload
	 * @param conn
	 * @param dataes
	 * @param encoding
	 */
	public static void payload(HttpURLConnection conn,Map<String,Object> dataes,String... encoding) {
		BufferedWriter bw = null;
		String encod="utf-8";
		if(encoding!=null&&encoding.length>0)encod=encoding[0];
		try
		{
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), encod));
			Iterator<String> iter=dataes.keySet().iterator();
			while (iter.hasNext()) {
				String s=iter.next(); 
				// Keys and values are written unencoded, one pair per line, e.g. {a:1} writes
				// "a:1" followed by the platform line separator.
				bw.write(s+":"+dataes.get(s));
				bw.newLine();
			}
			bw.flush();
		} catch( Exception e )
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (bw != null)
				{
					bw.close();
				}
			} catch( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

}
