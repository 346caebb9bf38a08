/*
 * Fetches the page at the first argument's URL, asks for its response headers with getHeads(true),
 * and splits the body into lines. It then writes those lines, each numbered from 0, to the .xls
 * path given as the second argument.
 */
import com.lanrenia.crawler.utils.YHttpURLConnection;
import com.lanrenia.office.utils.SimpleExcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例：读取一个网页，打印响应头，把每一行正文写入 .xls
 * 用法：java -cp "target/classes:target/dependency/*" example/Example.java URL OUT.xls
 */
public class Example {

	/**
	 * Each instance becomes one spreadsheet row; SimpleExcelTest expects the row to be built from
	 * the bean's declared fields.
	 */
	static class Line {
		private int number;
		private String text;

		Line(int number, String text) {
			this.number = number;
			this.text = text;
		}
	}

	public static void main(String[] args) throws Exception {
		YHttpURLConnection conn = new YHttpURLConnection(YHttpURLConnection.getHttpURLConnection(args[0]));
		conn.getHeads(true);
		String body = conn.getBody(false);
		List<Line> lines = new ArrayList<>();
		// split treats the separator as a regular expression and drops trailing empty strings.
		for (String text : body.split(System.getProperty("line.separator"))) {
			lines.add(new Line(lines.size(), text));
		}
		SimpleExcel.createExcel(lines, args[1]);
	}
}
