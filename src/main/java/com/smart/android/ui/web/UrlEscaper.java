package com.smart.android.ui.web;

import androidx.annotation.NonNull;

/**
 * URL转义
 */
public final class UrlEscaper {

    private final static String safeChars =
            "%-._~" +    /*unreserved*/
                    "!$'()*,;&=@:"; /*subdelims + (@:)*/

    /**
     * 空格不是安全字符时的处理效果:
     * true: 空格->+
     * false: 空格->%20
     */
    private final boolean plusForSpace;
    private final boolean[] safeTable;

    private final static char[] plusChars = {'+'};

    private final static int spaceCode = 0x20;

    /**
     * Returns the thread-local buffer to be used for {@link #escapeFrom(String, int)}.
     */
    private static char[] getBuffer() {
        return buffer.get();
    }

    /**
     * 创建UrlEscaper
     *
     * @param safeChars  安全字符,不需要转义
     * @param plusForSpace true 空格->+ ; false 空格->%20
     */
    private UrlEscaper(@NonNull String safeChars, boolean plusForSpace) {
        if (safeChars.matches(".*[0-9A-Za-z].*")) {
            throw new IllegalArgumentException("字母和数字属于安全字符, 无需特别指定");
        }

        safeChars += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        if (plusForSpace && safeChars.contains(" ")) {
            throw new IllegalArgumentException("当空格是安全字符时,不需要指定加号(+)来替代空格");
        }

        this.plusForSpace = plusForSpace;
        this.safeTable = buildSafeTable(safeChars);
    }

    /**
     * 获取转义后字符
     *
     * @param codePoint unicode字符值
     * @return 返回char数组, 如果不需要修改原始字符, 返回null
     */
    private char[] encodeChar(int codePoint) {

        if ((codePoint < safeTable.length) && safeTable[codePoint]) {
            return null;
        }
        /*如果当前字符是**空格**也是当前需要替换的字符就返回加号(+)*/
        else if ((codePoint == spaceCode) && plusForSpace) {
            return plusChars;
        }

        char[] temp = null;
        /*单字节转义*/
        if (codePoint <= 0x7F) {
            temp = new char[3];
            temp[0] = '%';
            temp[2] = hexDigits[codePoint & 0xF];
            temp[1] = hexDigits[codePoint >>> 4];

        }
        /*多字节转义*/
        else if (codePoint <= 0x7FF) {
            temp = new char[6];
            temp[0] = '%';
            temp[3] = '%';
            temp[5] = hexDigits[codePoint & 0xF];
            temp[4] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[2] = hexDigits[(codePoint >>>= 2) & 0xF];
            temp[1] = hexDigits[0xC | (codePoint >>> 4)];

        }
        /*多字节转义*/
        else if (codePoint <= 0xFFFF) {
            temp = new char[9];
            temp[0] = '%';
            temp[1] = 'E';
            temp[3] = '%';
            temp[6] = '%';
            temp[8] = hexDigits[codePoint & 0xF];
            temp[7] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[5] = hexDigits[(codePoint >>>= 2) & 0xF];
            temp[4] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[2] = hexDigits[codePoint >>> 2];

        }
        /*多字节转义*/
        else if (codePoint <= 0x10FFFF) {
            temp = new char[12];
            temp[0] = '%';
            temp[1] = 'F';
            temp[3] = '%';
            temp[6] = '%';
            temp[9] = '%';
            temp[11] = hexDigits[codePoint & 0xF];
            temp[10] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[8] = hexDigits[(codePoint >>>= 2) & 0xF];
            temp[7] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[5] = hexDigits[(codePoint >>>= 2) & 0xF];
            temp[4] = hexDigits[0x8 | ((codePoint >>>= 4) & 0x3)];
            temp[2] = hexDigits[(codePoint >>>= 2) & 0x7];

        }

        // Unicode字符最大值: 0x10FFFF

        else {
            throw new IllegalArgumentException("无效的unicode字符值: " + codePoint);
        }

        return temp;
    }

    /**
     * 构造安全表, 安全表用于记录:
     * 字符是安全的, 则表中对应位置为true, 字符为不安全的字符, 表中对应位置的值为false
     * 安全字符表如:
     * <pre>
     *     safeTable = {false, false, false, ..., true, ...}
     * </pre>
     *
     * @param safeChars 当前安全字符串
     * @return 安全表
     */
    private static boolean[] buildSafeTable(String safeChars) {
        char[] chars = safeChars.toCharArray();
        int safeTlen = -1;
        for (char c : chars) {
            safeTlen = Math.max(c, safeTlen);
        }

        boolean[] temp = new boolean[safeTlen + 1];
        for (char c : chars) {
            temp[c] = true;
        }
        return temp;
    }

    /**
     * Escape string. If some character in the given string are not-safe, replace them with percent
     * notation.
     *
     * @param original should not be null
     * @return encoded string.
     */

    private String escapeIfNeeded(@NonNull String original) {
        int len = original.length();
        for (int i = 0; i < len; i++) {
            char ch = original.charAt(i);
            if (ch >= safeTable.length || !safeTable[ch]) {
                original = escapeFrom(original, i);
                break;
            }
        }
        return original;
    }

    /**
     * Skip safe characters in the string and return the position of the first non-safe character.
     *
     * @param start from which to skip
     * @param max   maximum index (exclusive)
     * @return position of first non-safe character or {@code max} if until the end there were only
     * safe characters.
     */
    private int skipSafeChars(
            @NonNull CharSequence s, int start, int max) {
        int i = start;
        for (; i < max; i++) {
            char ch = s.charAt(i);
            if (ch >= safeTable.length || !safeTable[ch]) {
                break;
            }
        }
        return i;
    }

    /**
     * Escape string. If some character in the given string are not-safe, replace them with percent
     * notation.
     *
     * @param original             input string
     * @param firstUnsafeCharIndex index of first character that is <em>not</em> safe, should be
     *                             non-negative.
     * @return encoded string.
     */
    private String escapeFrom(String original, int firstUnsafeCharIndex) {
        int len = original.length();
        int startRegion = 0;
        char[] buffer = getBuffer();
        int bufferIdx = 0;
        int nextIdx;
        for (int i = firstUnsafeCharIndex; i < len; i = skipSafeChars(original, nextIdx, len)) {
            final int cp = readCodePoint(original, i, len);
            if (cp < 0) {
                throw new IllegalArgumentException("异常字符串");
            }
            nextIdx = i + (Character.isSupplementaryCodePoint(cp) ? 2 : 1);
            final char[] escaped = encodeChar(cp);
            if (escaped == null) {
                continue;
            }

            final int nextRegion = i - startRegion;
            int bufferMin = bufferIdx + nextRegion + escaped.length;
            if (buffer.length < bufferMin) {
                int newSize = bufferMin + (len - i) + 32;
                buffer = growBuffer(buffer, bufferIdx, newSize);
            }
            if (nextRegion > 0) {
                original.getChars(startRegion, i, buffer, bufferIdx);
                bufferIdx += nextRegion;
            }

            if (escaped.length > 0) {
                System.arraycopy(escaped, 0, buffer, bufferIdx, escaped.length);
                bufferIdx += escaped.length;
            }

            startRegion = nextIdx;
        }

        if (len - startRegion > 0) {
            if (buffer.length < bufferIdx + len - startRegion) {
                buffer = growBuffer(buffer, bufferIdx, bufferIdx + len - startRegion);
            }
            original.getChars(startRegion, len, buffer, bufferIdx);
            bufferIdx += len - startRegion;
        }
        return new String(buffer, 0, bufferIdx);
    }

    /**
     * Read the next code point from the start index and with maximum end index.
     *
     * @param s   input CharSequence
     * @param idx start index, should be non-negative and less then end index.
     * @param end end index.
     * @return code point.
     * @throws IllegalArgumentException for corrupted input string.
     */
    private static int readCodePoint(@NonNull CharSequence s, int idx, int end) {
        if (idx >= end) {
            throw new IndexOutOfBoundsException();
        }
        char hi = s.charAt(idx++);
        if (hi < Character.MIN_SURROGATE || hi > Character.MAX_SURROGATE) {
            return hi;
        } else if (hi > Character.MAX_HIGH_SURROGATE) {
            throw new IllegalArgumentException();
        } else {
            if (idx == end) {
                return -hi;
            }
            final char lo = s.charAt(idx);
            if (Character.isLowSurrogate(lo)) {
                return Character.toCodePoint(hi, lo);
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ensures that the character array can hold at least the number of characters specified by the
     * minimum capacity argument.
     *
     * @param buffer   character array
     * @param filled   characters to copy to new array
     * @param minimum  new size of array, should be &gt; old size, or exception raised
     * @return new expanded character array
     * @throws AssertionError for negative minimum capacity argument.
     */
    private static char[] growBuffer(
            char[] buffer, int filled, int minimum) {
        if (minimum < 0) {
            throw new AssertionError();
        }
        final char[] old = buffer;
        buffer = new char[minimum];
        if (filled > 0) {
            System.arraycopy(old, 0, buffer, 0, filled);
        }
        return buffer;
    }

    /** Thread local buffer to work with. Used to minimize firstAlloc allocations. */
    private final static ThreadLocal<char[]> buffer =
            new ThreadLocal<char[]>() {
                @Override
                protected char[] initialValue() {
                    return new char[DEFAULT_BUFFER_SIZE];
                }
            };

    public static String escape(String s){
       return new UrlEscaper("%-._~!$'()*,;&=@:+/?", false).escapeIfNeeded(s);
    }

    private final static int DEFAULT_BUFFER_SIZE = 1024;

    private final static char[] hexDigits = "0123456789ABCDEF".toCharArray();
}
