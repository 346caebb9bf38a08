/*
 * Maps each src value to its lookup in dists; the keys of src are not used.
 */
package com.lanrenia.reflection.utils;

import java.util.HashMap;
import java.util.Map;

public class MapToMap {
	
	public static <E> Map<E, E> changeKey(Map<E, E> src, Map<E, E> dists){
		Map<E, E> res =  new HashMap<>();
		for(E key : src.keySet()) {
			E value = src.get(key);
			// Repeated values collapse: src {a=x, b=x} yields the single entry x=dists.get(x).
			res.put(value, dists.get(value));
		}
		return res;
	}
}
