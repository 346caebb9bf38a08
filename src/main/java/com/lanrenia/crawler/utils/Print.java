/*
 * Static helpers that read an open HttpURLConnection: header values as a list, the whole body as
 * one string, chosen body lines by index, or an image saved to a file. The body and image readers
 * open the input stream themselves, so request setup and any POST body must come first.
 */
package com.lanrenia.crawler.utils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 数据打印，存储，测试等
 * 
 *
 */
public class Print {
	
	/**
	 * Reads header values from index 0 upward and stops at the first null or empty value, so a
	 * header with an empty value ends the list there.
	 */
	public static List<String> getHeads(HttpURLConnection conn,boolean isPrint){
		List<String> list=new ArrayList<>();
		int i=0;
		while (true) {
			String s=conn.getHeaderField(i);
			if(s==null||s.equals("")){
				return list;
			}
			list.add(s);
			if(isPrint)System.out.println(s);
			i++;				
		}
	}

	public static String getBody(HttpURLConnection conn,boolean isPrint,String... encoding) {
		String encod="utf-8";
		if(encoding!=null&&encoding.length>0)encod=encoding[0];
		String body = "";
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(conn.getInputStream(), encod));
			String line = null;
			int i=0;
			while ((line = br.readLine()) != null)
			{
				body += line + System.getProperty("line.separator");
				if(isPrint){
					System.out.println(i+line);
					i++;
				}
			}
			return body;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		} finally
		{
			try
			{
				if (br != null)
				{
					br.close();
				}
			} catch( IOException e ) {
				e.printStackTrace();
			}
		}
	}
	

	public static List<String> getBody(HttpURLConnection conn,boolean isPrint,String encoding,int... lineCounts){
		List<String> body = new ArrayList<>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(conn.getInputStream(),encoding));
			String line = null;
			int i=0;
			while ((line = br.readLine()) != null)
			{
				for( int count:lineCounts ) {
					if( i==count ) {
						body.add(line);
						if(isPrint) {
							System.out.println(line);
						}
					}
				}
				i++;
			}
			return body;
		}catch(Exception e){
			return null;
		} finally
		{
			try
			{
				if (br != null)
				{
					br.close();
				}
			} catch( IOException e ) {
				e.printStackTrace();
			}
		}
	}


	public static List<String> getBody(HttpURLConnection conn, boolean isPrint, int... lineCounts) {
		return getBody( conn, isPrint, "utf-8", lineCounts );
	}


	public static void getImage(HttpURLConnection conn,String path,String type){
		BufferedImage bfi=null;
		File f=null;
		try {
			bfi=ImageIO.read(conn.getInputStream());
			f=new File(path);
			// Any exception, including one from an unreadable image, is dropped, so the method
			// returns normally whether or not the file was written.
			ImageIO.write(bfi, type, f);
		} catch (Exception  e) {
		}
	}
	
}
