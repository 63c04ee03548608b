/*
 * Input checks; checkPassword also toasts the reason when it fails.
 */
package com.lib.base.util;

/**
 * function:输入校验
 */
public class ValidateUtil {
    public static boolean isMobile(String phone) {
        // Matches the whole string: 11 digits, the first 1 and the second 3 to 9. "13912345678"
        // passes and "12912345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 密码长度不在 min-max 之间时提示并返回 false */
    public static boolean checkPassword(String password, int min, int max) {
        // Both bounds are inclusive: with 6 and 16, lengths 6 and 16 pass and 5 fails. The
        // password must be non-null.
        if (password.length() < min || password.length() > max) {
            ToastUtil.showShort("密码长度应为" + min + "-" + max + "位");
            return false;
        }
        return true;
    }
}
