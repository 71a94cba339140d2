/*
 * Checks email and user-name text against fixed patterns and passes phone numbers to
 * PhoneValidator; null fails every check.
 */
package cn.selrivo.android.util;

import java.util.regex.Pattern;

public class EmailValidator {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** Letters, digits, Chinese characters and underscore, 1 to 20 characters. */
	private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{1,20}$");

	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isPhoneNumber(String phone) {
		return PhoneValidator.isValidPhone(phone);
	}

	public static boolean isValidUserName(String name) {
		return name != null && USER_NAME.matcher(name).matches();
	}
}
