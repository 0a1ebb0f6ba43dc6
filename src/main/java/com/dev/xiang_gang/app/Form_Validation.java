/*
 * Validates strings: isValidString rejects null, empty and the literal "null" in any case, and the
 * email and phone checks apply it before requiring a full match against the Android Patterns
 * expressions.
 */
package com.dev.xiang_gang.app;

import android.util.Patterns;

public class Form_Validation {

	public static boolean isValidString(String string) {

		if (string != null) {
			if (string.length() > 0) {
				if (string.equalsIgnoreCase("null")) {
					return false;
				} else
					return true;
			}
		}

		return false;
	}

	public static boolean isValidEmailAddress(String string) {

		if (isValidString(string)) {
			return Patterns.EMAIL_ADDRESS.matcher(string)
					.matches();
		}

		return false;
	}

	public static boolean isValidPhoneNumber(String string) {

		if (isValidString(string)) {
			return Patterns.PHONE.matcher(string).matches();
		}
		return false;
	}

}
