/*
 * Pattern checks on strings, plus null-or-empty tests for strings and lists. Each check compiles
 * its regex on every call and uses matches(), so the whole input must fit the pattern. Null input
 * returns false, or null from extractPhoneNumber. A blank string counts as empty only when it has
 * length zero.
 */
package com.elnorix.framework.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 */
public class ValidatorUtils {

	/**
	 * Calls toString on the password, so the argument must not be null.
	 */
	public static boolean isAlphanumericPassword(CharSequence password) {
		return isAlphanumeric6To20(password.toString());
	}

    /**
     * 判断是否为6至20位字母或数字
     * @param val
     * @return
     */
	public static boolean isAlphanumeric6To20(String val) {
		if (val == null) {
			return false;
		}
		// Letters and digits only, 6 to 20 characters.
		Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
		Matcher matcher = pattern.matcher(val);
		return matcher.matches();
	}

	public static String extractPhoneNumber(String val) {
		if (val == null) {
			return null;
		}
		// The optional prefix covers "86", "086", "+86" and "+086". It must be followed by "1" and
		// exactly ten more digits, with nothing after them.
		Pattern pattern = Pattern.compile("^((\\+{0,1}0{0,1}86){0,1})(1[0-9]{10})");
		Matcher matcher = pattern.matcher(val);
		if (matcher.matches()) {
			// The prefix regex is anchored at the start, so removing its match strips only the
			// leading country prefix. A "+86" number returns just its 11 digits.
			Pattern replace = Pattern.compile("^((\\+{0,1}0{0,1}86){0,1})");
			Matcher prefixMatcher = replace.matcher(val);
			StringBuffer stringBuffer = new StringBuffer();
			while (prefixMatcher.find()) {
				prefixMatcher.appendReplacement(stringBuffer, "");
			}
			prefixMatcher.appendTail(stringBuffer);
			return stringBuffer.toString();
		} else {
			return null;
		}
	}

    /**
     * 判断是否为5-8位字母或数字
     * @param val
     * @return
     */
	public static boolean isAlphanumeric5To8(String val) {
		if (val == null) {
			return false;
		}
		// matches() needs the whole input to fit, so the absent end anchor does not allow longer
		// strings.
		Pattern pattern = Pattern.compile("^[a-z0-9A-Z]{5,8}");
		Matcher matcher = pattern.matcher(val);
		return matcher.matches();
	}

    /**
     * 判断是否为邮箱
     * @param val
     * @return
     */
	public static boolean isEmail(String val) {
		if (val == null) {
			return false;
		}
		// The local part starts with a letter or digit and is 1–19 characters long. The address
		// ends in a dot and a 2–8 letter suffix.
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{1}[\\w.-]{0,18}@[\\w.-]*[\\w-]{1,26}\\.[a-zA-Z]{2,8}$");
		Matcher matcher = pattern.matcher(val);
		return matcher.matches();
	}

	/**
	 * True for a null list or a list of size zero.
	 */
	public static <T> boolean isEmpty(List<T> c) {
		return c == null || c.size() == 0;
	}


	/**
	 * 判断是否为1开头的11位手机号（可带+86前缀）
	 * @param val
	 * @return
	 */
	public static boolean isPhoneNumber(String val) {
		if (val == null) {
			return false;
		}
		Pattern pattern = Pattern
				.compile("^((\\+{0,1}0{0,1}86){0,1})(1[0-9]{10})");
		Matcher matcher = pattern.matcher(val);
		return matcher.matches();
	}

	/**
	 * Whitespace-only strings are not treated as empty.
	 */
	public static boolean isEmptyString(String val) {
		return val == null || val.equals("");
	}

	/**
	 * 判断是否为数字
	 * Returns true if the string is numeric. Empty strings or null will return false. 
	 * @param val
	 * @return
	 */
	public static boolean isNumeric(String val) {
		if (val == null) {
			return false;
		}
		// Accepts an optional minus sign, digits, an optional dot and more digits. "12." passes,
		// but ".5", "+1" and "" fail.
		return val.matches("-?[0-9]+\\.?[0-9]*");
	}
}
