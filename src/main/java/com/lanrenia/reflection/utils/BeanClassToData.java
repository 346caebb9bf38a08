/*
 * Copies a bean's own declared field values into a HashMap keyed by field name, using reflection.
 */
package com.lanrenia.reflection.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BeanClassToData {
	public static <E> Map<String, Object> getData(E e) {
		System.out.println(123);

		Map<String, Object> res = new HashMap<String, Object>();
		// getDeclaredFields skips inherited fields, and setAccessible lets private ones be read.
		Field[] fs = e.getClass().getDeclaredFields();

		try {
			for (Field f : fs) {
				f.setAccessible(true);
				String key = f.getName();
				Object value = f.get(e);
				res.put(key, value);
			}
		} catch (Exception ex) {
			// Any reflection failure discards the partial map.
			return null;
		}
		return res;
	}
}
