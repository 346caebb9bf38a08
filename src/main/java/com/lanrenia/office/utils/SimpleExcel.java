/*
 * Writes a bean list to one Excel sheet at path: row 0 holds the first bean's field names, and
 * each bean fills a later row, using the maps from BeanClassToData.
 */
package com.lanrenia.office.utils;

import com.lanrenia.reflection.utils.BeanClassToData;

import java.io.File;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class SimpleExcel {
	
	public static <E> void createExcel(List<E> dataes, String path) {
		WritableWorkbook wwb = null;
		try {
			wwb = Workbook.createWorkbook(new File(path));
			WritableSheet ws = wwb.createSheet("First Sheet", 0);
			
			boolean flag = true;
			// Data rows start at 1, below the header, so the third bean lands in row 3.
			int col=0, row=1;
			for( E e: dataes) {
				Map<String, Object> map = BeanClassToData.getData(e);
				// the first bean's field names become the header row
				if (flag) {
					col=0;
					for(String s :map.keySet()) {
						ws.addCell(new Label(col, 0, s));
						col++;
					}
					flag=false;
				}
				col=0;
				for(String s :map.keySet()) {
					Object value = map.get(s);
					ws.addCell(new Label(col, row, value == null ? null : value.toString()));
					col++;
				}
				row++;
			}
			
		} catch (Exception e) {
		}finally {
			try {
				// Writing happens in finally, so cells added before an exception still reach the
				// file.
				wwb.write();
				wwb.close();
			} catch (Exception e) {
			}
		}
	}
}
