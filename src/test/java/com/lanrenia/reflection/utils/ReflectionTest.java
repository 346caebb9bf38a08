/*
 * Checks that BeanClassToData.getData maps private and public declared fields by name. It also
 * checks that MapToMap.changeKey makes each source value a key, whose value is looked up in dists
 * by that value.
 */
package com.lanrenia.reflection.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ReflectionTest {

	static class Bean {
		private String secret = "s";
		public int count = 2;
	}

	@Test
	public void getDataReadsEveryDeclaredField() {
		Map<String, Object> expected = new HashMap<>();
		expected.put("secret", "s");
		expected.put("count", 2);
		assertEquals(expected, BeanClassToData.getData(new Bean()));
	}

	@Test
	public void changeKeyMapsEachValueToItsDist() {
		Map<String, String> src = new HashMap<>();
		src.put("k1", "a");
		src.put("k2", "b");
		Map<String, String> dists = new HashMap<>();
		dists.put("a", "A");
		// Lookup is by source value, so this entry under source key k1 must not appear.
		dists.put("k1", "wrong");

		Map<String, String> expected = new HashMap<>();
		expected.put("a", "A");
		// b has no entry in dists, so it maps to null.
		expected.put("b", null);
		assertEquals(expected, MapToMap.changeKey(src, dists));
	}
}
