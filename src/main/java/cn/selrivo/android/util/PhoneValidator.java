package cn.selrivo.android.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9. SMS
 * codes are then asked for with country code 86.
 */
public class PhoneValidator {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isValid(String phone) {
		return isValidPhone(phone);
	}
}
