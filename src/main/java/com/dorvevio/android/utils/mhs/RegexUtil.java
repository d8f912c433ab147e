/*
 * Validation helpers for form input: blank checks on strings and EditText contents, plus
 * whole-string regex checks. Each regex check returns false on null or empty input before
 * compiling its pattern, and the ^ and $ anchors make find() match the entire string.
 */
package com.dorvevio.android.utils.mhs;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    public static boolean isEmpty(EditText editText) {
        if (editText == null) {
            return true;
        }
        String string = editText.getText().toString();
        return isEmpty(string);
    }

    public static boolean isEmpty(String string) {
        if (string == null) {
            return true;
        }
        // True only for strings made entirely of spaces, such as "   "; tabs and other whitespace
        // do not count, so "\t" is not treated as empty.
        boolean onlySpaces = string.contains(" ") && string.replace(" ", "").length() == 0 ? true : false;
        return string.length() == 0 || string.equals("") || onlySpaces;
    }

    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isPhone(String str) {
        // Exactly "1" and ten more digits pass; anything before or after fails.
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(str);
            return m.find();
        }
    }

    /**
     * 密码验证(6-20位数字与英文组成，不能单独数字和单独英文)
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isPWD(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // The two lookaheads reject strings of only digits or only letters: "abc123" passes,
            // while "123456" and "abcdef" fail, as does any non-alphanumeric character or a length
            // outside 6 to 20.
            Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
            Matcher m = p.matcher(str);
            return m.find();
        }
    }

    /**
     * @param str
     * @return
     * @Summary 判断是不是一个数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // An optional minus, digits, then an optional fraction: "-3.14" passes, while "3.",
            // ".5" and "+1" fail.
            Pattern pattern = Pattern.compile("^(-?\\d+)(\\.\\d+)?$");
            return pattern.matcher(str).find();
        }
    }

    /**
     * @param str
     * @return
     * @Summary 判断是否是一个字母字符串
     */
    public static boolean isLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            return pattern.matcher(str).find();
        }
    }
}
