/*
 * Splits servicetool around each match of regEx; Pattern.split drops trailing empty strings, so
 * "a,b,," split on "," gives {"a", "b"}.
 */
package utils;

import java.util.regex.Pattern;

/**
 * 字符串分剥的工具类
 */

public class QuarantineString {

    private String servicetool;
    private String regEx;

    public QuarantineString(String servicetool, String regEx) {
        this.servicetool = servicetool;
        this.regEx = regEx;
    }

    public String[] quarantineString() {
        //正则表达式
        Pattern pat = Pattern.compile(regEx);
        String[] rs = pat.split(servicetool);
        return rs;
    }


}
