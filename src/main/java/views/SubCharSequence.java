/*
 * Shows text as stars: the length follows the wrapped source, but no character of it is ever
 * returned.
 */
package views;

import java.util.Arrays;

/**
 * 密码显示用的字符序列：长度与原文相同，每个字符都显示为*
 */
public class SubCharSequence implements CharSequence {
    private final CharSequence mSource;

    public SubCharSequence(CharSequence source) {
        mSource = source;
    }

    @Override
    public char charAt(int index) {
        // The index is not used; every position reads as '*'.
        return '*';
    }

    @Override
    public int length() {
        return mSource.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Slicing keeps the mask by wrapping the slice of the source.
        return new SubCharSequence(mSource.subSequence(start, end));
    }

    @Override
    public String toString() {
        // Builds the same number of stars as length() instead of using the source's text.
        char[] chars = new char[length()];
        Arrays.fill(chars, '*');
        return new String(chars);
    }
}
