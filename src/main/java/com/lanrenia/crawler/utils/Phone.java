/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrenia.crawler.utils;

public class Phone {
}
