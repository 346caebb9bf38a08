/*
 * Writes two Person beans to a temporary .xls file and reads it back with jxl. The test expects a
 * header row of field names and then one row per bean. It finds the name column from the header
 * rather than assuming a field order.
 */
package com.lanrenia.office.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import jxl.Sheet;
import jxl.Workbook;

public class SimpleExcelTest {

	static class Person {
		private String name;
		private Integer age;

		Person(String name, Integer age) {
			this.name = name;
			this.age = age;
		}
	}

	@Test
	public void writesHeaderThenOneRowPerBean() throws Exception {
		File f = File.createTempFile("simple", ".xls");
		f.deleteOnExit();
		SimpleExcel.createExcel(Arrays.asList(new Person("张三", 30), new Person("li", null)), f.getPath());

		Sheet sheet = Workbook.getWorkbook(f).getSheet(0);
		assertEquals(3, sheet.getRows());
		String first = sheet.getCell(0, 0).getContents(), second = sheet.getCell(1, 0).getContents();
		// The order of the field columns is not fixed, so the header is compared as a set.
		assertEquals(new HashSet<>(Arrays.asList("name", "age")), new HashSet<>(Arrays.asList(first, second)));
		// If the first header is "name", the name column is 0 and the age column is 1; otherwise
		// they are swapped.
		int name = first.equals("name") ? 0 : 1, age = 1 - name;
		assertEquals("张三", sheet.getCell(name, 1).getContents());
		assertEquals("30", sheet.getCell(age, 1).getContents());
		assertEquals("li", sheet.getCell(name, 2).getContents());
		// A null Integer is expected to produce an empty cell.
		assertEquals("", sheet.getCell(age, 2).getContents());
	}
}
