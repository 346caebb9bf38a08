/*
 * Before all tests, a local HTTP server is started that echoes each request back as lines: method,
 * Referer, body, then a fixed Chinese line, encoded as GBK for /gbk and UTF-8 otherwise. Paths
 * ending in .png get a generated image instead. Each test opens a YHttpURLConnection to a path on
 * that server and checks, through the echo, what the client sent and how it decoded the reply. The
 * server is shared by all tests and stopped after the last one.
 */
package com.lanrenia.crawler.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CrawlerTest {

	private static HttpServer server;
	private static byte[] png;

	@BeforeClass
	public static void startServer() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 3x2 RGB image; imageSavedInAnotherType checks these dimensions after conversion.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		png = out.toByteArray();
		// Port 0 lets the system choose a free port, so URLs must read the real one from
		// getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", CrawlerTest::answer);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** 回答请求的方法、Referer 和请求体，每项一行 */
	private static void answer(HttpExchange ex) throws IOException {
		byte[] bytes = png;
		if (!ex.getRequestURI().getPath().endsWith(".png")) {
			String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), "utf-8")).lines()
					.collect(Collectors.joining("\n"));
			// With no Referer set, concatenation writes "null", so the body still lands on the
			// third line.
			String text = ex.getRequestMethod() + "\n" + ex.getRequestHeaders().getFirst("Referer") + "\n" + body + "\n中文\n";
			bytes = text.getBytes(ex.getRequestURI().getPath().equals("/gbk") ? "GBK" : "utf-8");
		}
		// Gives the tests a known value to find in the returned headers.
		ex.getResponseHeaders().add("X-Lanrenia", "yes");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static HttpURLConnection connection(String path) throws IOException {
		return YHttpURLConnection.getHttpURLConnection("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	private static YHttpURLConnection open(String path) throws IOException {
		return new YHttpURLConnection(connection(path));
	}

	private static Map<String, Object> form() {
		// Insertion order keeps the encoded form as a, then b, then c, which the expected string
		// depends on.
		Map<String, Object> dataes = new LinkedHashMap<>();
		dataes.put("a", 1);
		dataes.put("b", "x");
		return dataes;
	}

	@Test
	public void getWithRefererInEncodingAndHeads() throws IOException {
		YHttpURLConnection y = open("/gbk");
		// Matches the GBK reply from /gbk, so 中文 decodes intact.
		y.setEncoding("GBK");
		y.setReferer("http://from.example/");
		y.connect();
		assertFalse(y.usingProxy());
		String body = y.getBody(false);
		assertTrue(body, body.startsWith("GET") && body.contains("http://from.example/"));
		assertTrue(body, body.contains("中文"));
		String heads = y.getHeads(false).toString();
		assertTrue(heads, heads.contains("HTTP/1.1 200 OK"));
		assertTrue(heads, heads.contains("yes"));
		y.disconnect();
	}

	@Test
	public void postMapThenChosenLines() throws IOException {
		YHttpURLConnection y = open("/form");
		Map<String, Object> dataes = form();
		// Exercises escaping: the space becomes +, & becomes %26, = becomes %3D, and 中 becomes its
		// UTF-8 bytes %E4%B8%AD.
		dataes.put("c", "x & y=中");
		y.post(dataes);
		// The echo is POST, null, body, 中文, so indices 0 and 2 pick the method and the form body
		// and skip the Referer line.
		assertEquals(Arrays.asList("POST", "a=1&b=x&c=x+%26+y%3D%E4%B8%AD"), y.getBody(false, 0, 2));
	}

	@Test
	public void postString() throws IOException {
		YHttpURLConnection y = open("/form");
		y.post("name=lanrenia");
		assertTrue(y.getBody(false).contains("name=lanrenia"));
	}

	@Test
	public void payloadOfKeyValueLines() throws IOException {
		YHttpURLConnection y = open("/payload");
		y.payload(form());
		// Each entry arrives as a key:value line after the method and Referer lines, so it sits at
		// indices 2 and 3.
		assertEquals(Arrays.asList("a:1", "b:x"), y.getBody(false, 2, 3));
	}

	@Test
	public void imageSavedInAnotherType() throws IOException {
		File f = File.createTempFile("image", ".bmp");
		f.deleteOnExit();
		// Fetched as PNG and saved as BMP; reading the file back checks that the size survived the
		// conversion.
		Print.getImage(connection("/image.png"), f.getPath(), "bmp");
		BufferedImage image = ImageIO.read(f);
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
	}
}
