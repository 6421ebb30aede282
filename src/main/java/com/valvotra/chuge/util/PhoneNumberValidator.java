/*
 * Checks mobile and landline number formats with regular expressions; validatePhone also shows a
 * toast naming the problem when the input is empty or fails the mobile check.
 */
package com.valvotra.chuge.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberValidator {

    /**
     * phoneStr must not be null, because isEmpty is called on it first.
     */
    public static boolean validatePhone(String phoneStr) {
        boolean isValid = false;
        if (phoneStr.isEmpty()) {
            ToastUtil.showShortToast("请输入手机号码");
        } else if (!isValidMobile(phoneStr)) {
            ToastUtil.showShortToast("请输入正确的手机号码");
        } else {
            isValid = isValidMobile(phoneStr);
        }
        return isValid;
    }

    /**
     * Hyphens are stripped first. A number counts only if it is 1 plus ten digits, optionally
     * prefixed with +, 00 and a listed country code, or an area code plus a 6 to 8 digit local
     * number. A local number without an area code fits the pattern but still returns false.
     */
    public static boolean isValidPhoneOrTel(String phone) {
        String check = "^(?:(?:\\+|00)?(86|886|852|853))?(1\\d{10})$|^(?:0?(10|2\\d|[3-9]\\d{2}))?([1-9]\\d{5,7})$";
        Pattern regex = Pattern.compile(check);
        phone = phone.replaceAll("-", "");
        Matcher matcher = regex.matcher(phone);
        boolean isMatched = false;
        for (; matcher.find(); ) {
            // 如果E.164号码或国内电话号码格式的号码,正则会匹配上
            // 号码格式为E.164
            if (null != matcher.group(2)) {
                isMatched = true;
            }
            // 号码格式为国内号码需要再次验证一次,
            else if (null != matcher.group(3) && null != matcher.group(4)) {
                isMatched = true;
            }
        }
        return !matcher.matches() ? false : isMatched;
    }

    public static boolean isValidMobile(String number) {
        // Eleven digits: 1, then a second digit and a third digit from the listed pairs, then
        // eight more; hyphens are ignored.
        String check = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[0-9])\\d{8}$";
        Pattern regex = Pattern.compile(check);
        number = number.replaceAll("-", "");
        Matcher matcher = regex.matcher(number);
        return matcher.matches();
    }


}
