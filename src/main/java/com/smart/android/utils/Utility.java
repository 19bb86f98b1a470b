/*
 * Static helpers with no fields or shared state: money strings from integer fen amounts,
 * decimal-exact float and double arithmetic, form-input checks, image-service query strings,
 * TextView icon setup, version comparison, and small device, clipboard, date-label and HTML
 * helpers. Several methods chain instead of repeating logic. The thumbnail builders narrow down to
 * buildSizedThumbnailUrl, and buildWidthUrl calls buildQualityWidthUrl. The money helpers round
 * through roundToTwoDecimals or roundDouble, which read the value's decimal string into BigDecimal
 * and round half-up. parseIntSafe and parseFenToYuan return 0 on empty input but throw
 * NumberFormatException on other non-numeric text.
 */
package com.smart.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统无关的App相关通用方法.<br/>
 * 尽量使用静态方法.
 */
public final class Utility {

    /**
     * 如果指定的参数值为空,则返回0
     *
     * @param value
     * @return
     */
    public static long longOrZero(final Long value) {
        if (value == null) {
            return 0L;
        }
        return value;

    }

    // 获得高宽为200的缩略图
    @Deprecated
    public static String buildThumbnailUrl(String raw_url) {
        return buildSquareThumbnailUrl(raw_url, 200);
    }

    // 获得高宽相同的缩略图
    @Deprecated
    public static String buildSquareThumbnailUrl(String raw_url, int size) {
        return buildSizedThumbnailUrl(raw_url, size, size);
    }

    // 获得指定宽高的缩略图
    @Deprecated
    public static String buildSizedThumbnailUrl(String raw_url, int width, int height) {
        // Null or empty input yields "" rather than a bare query string.
        if (TextUtils.isEmpty(raw_url)) {
            return "";
        }
        // For "a.jpg" with width and height 200 the result is
        // "a.jpg?imageView2/1/w/200/h/200/format/webp/q/75|imageslim".
        return String.format(Locale.getDefault(), "%s?imageView2/1/w/%d/h/%d/format/webp/q/75|imageslim", raw_url,
                width, height);
    }

    /**
     * 提取链接字符串中的字母
     *
     * @param imageUrl
     */
    public static String extractSchemeLetters(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return "";
        String pattern = ".+?//.([a-zA-Z]+)";
        final Pattern pt = Pattern.compile(pattern);
        final Matcher mc = pt.matcher(imageUrl);
        String scheme = "";
        // Only the first match is read, because the loop breaks at once; "" is returned when
        // nothing matches.
        while (mc.find()) {
            scheme = mc.group(1);
            break;
        }
        return scheme;
    }

    /**
     * 字符输出,格式化分到元的字符串（钱）
     * 使用DecimalFormat，末尾为0的情况也输出两位
     *
     * @param fen 分
     * @return 元字符串, 如1转为"0.01"
     */
    public static String formatCentsToYuan(int fen) {
        // The product can carry a small binary error.
        // Rounding to two places before formatting brings it back to the exact cents.
        double dMoney = 0.01 * fen;
        // DecimalFormat rounds half-even, but the value is already rounded half-up to two places,
        // so this step only pads: 2800 gives "28.00" and -5 gives "-0.05". The decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(roundToTwoDecimals(dMoney));
    }

    /**
     * 格式化1位小数
     *
     * @param fen
     * @return
     */
    public static String formatTenthYuan(int fen) {
        // The product is rounded to two places, then DecimalFormat cuts it to one with half-even
        // rounding; for 3, 0.1 * 3 is 0.30000000000000004, rounded to 0.3, shown as "0.3".
        double dMoney = 0.1 * fen;
        return new DecimalFormat("0.0").format(roundToTwoDecimals(dMoney));
    }

    /**
     * 手机号中间用*显示
     *
     * @param phone
     * @return
     */
    @Deprecated
    public static String maskPhoneNumber(String phone) {
        // Same masking as maskMiddleChars, so positions 3 to 6 of any string become '*'.
        return maskMiddleChars(phone);
    }

    /**
     * 给指定字符串加上file://
     *
     * @param path
     * @return
     */
    public static String toFileUri(String path) {
        if (!path.startsWith("file:")) {
            path = new StringBuffer("file://").append(path).toString();
        }
        return path;
    }

    /**
     * 给字符串的中间字符加上*
     *
     * @param str
     * @return
     */
    public static String maskMiddleChars(String str) {
        String maskstr = str;
        // Indices 3 through 6 inclusive are masked, four characters in all, and only strings
        // longer than 6 characters are touched; "13812345678" becomes "138****5678", while a
        // 6-character string, an empty string or null comes back as given.
        int maskStart = 3;
        int maskEnd = 6;
        if (!TextUtils.isEmpty(maskstr) && maskstr.length() > maskEnd) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char char1 = str.charAt(i);
                if (i >= maskStart && i <= maskEnd) {
                    buffer.append('*');
                } else {
                    buffer.append(char1);
                }
            }
            maskstr = buffer.toString();
        }
        return maskstr;
    }

    /**
     * 获取图片的宽高
     *
     * @param imagePath
     */
    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        // 返回的bitmap为null，但此时已经有图宽、高等数据了
        BitmapFactory.decodeFile(imagePath, options);

        // The array holds width first, then height, as left in the options by the bounds-only
        // decode.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 构建转为webp格式的图片url, 非http/https链接原样返回
     *
     * @param originUrl 原始链接
     * @return
     */
    @Deprecated
    public static String buildWebpImageUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        if (!originUrl.startsWith("http://") && !originUrl.startsWith("https://")) {
            return originUrl;
        } else {
            return String.format("%s?imageView2/0/format/webp/q/75|imageslim", originUrl);
        }
    }

    /**
     * 构建展示大图的url
     *
     * @param raw_url
     * @return
     */
    @Deprecated
    public static String buildWidthUrl(String raw_url, int width) {
        return buildQualityWidthUrl(raw_url, 50, width);
    }

    /**
     * 构建展示大图的url
     *
     * @param raw_url
     * @param quality
     * @param width
     * @return
     */
    @Deprecated
    public static String buildQualityWidthUrl(String raw_url, int quality, int width) {
        if (TextUtils.isEmpty(raw_url))
            return "";
        // Quality and width are concatenated into the pattern and only raw_url fills %s; quality
        // 50 and width 750 append "?imageView2/0/q/50/w/750/format/webp" to the url.
        return String.format("%s?imageView2/0/q/" + quality + "/w/" + width + "/format/webp", raw_url);
    }

    /**
     * 以分为单位的整形字符串转化到以元为单位的double
     *
     * @param fenString 分为单位的字符串, 为空时返回0
     * @return 元, 保留两位小数
     */
    public static double parseFenToYuan(String fenString) {
        if (TextUtils.isEmpty(fenString)) {
            return 0;
        }

        // Double.parseDouble accepts decimals and throws NumberFormatException on other text;
        // "1234" gives 12.34, and "12.5" gives 0.125, rounded half-up to 0.13.
        return roundDouble(Double.parseDouble(fenString) * 0.01, 2);
    }

    /**
     * 以分为单位的整形字符串转化为以元为单位的字符串
     *
     * @param fenString 分为单位 如 2800
     * @return ￥28.00
     */
    public static String formatPriceYuan(final String fenString) {
        // Formatted with the default locale, so the decimal separator can vary; empty or null
        // input gives "¥0.00".
        return String.format("¥%.2f", parseFenToYuan(fenString));
    }

    /**
     * 判断手机号(11位且以1开头)
     *
     * @param phone
     * @return
     */
    public static boolean isMobileNumber(String phone) {
        // Only the length and the leading '1' are checked; the remaining ten characters are not
        // examined.
        return phone != null && phone.length() == 11 && phone.startsWith("1") ? true
                : false;

    }

    /**
     * 判断密码的合法性
     *
     * @param pwdString
     * @return
     */
    public static boolean isValidPasswordLength(String pwdString) {
        boolean isLength = false;
        // Only a minimum of six characters is enforced; content and maximum length are not
        // checked.
        if (!TextUtils.isEmpty(pwdString) && pwdString.length() >= 6) {
            isLength = true;
        }
        return isLength;
    }

    /**
     * 验证身份证号码
     *
     * @param idNumber
     * @return
     */
    public static boolean isIdCardNumber(String idNumber) {
        if (!TextUtils.isEmpty(idNumber)) {
            // Accepts 15 digits, or 17 digits followed by a digit or an uppercase X; a lowercase x
            // is rejected, and no check digit is computed.
            return Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)", idNumber);
        } else {
            return false;
        }
    }

    /**
     * 判断验证码是否有效
     *
     * @param verifyNumStr
     * @return
     */
    public static boolean isVerificationCode(final String verifyNumStr) {
        // Surrounding whitespace is trimmed before counting, so " 1234 " passes; the four
        // characters themselves are not examined.
        return verifyNumStr != null && verifyNumStr.trim().length() == 4 ? true
                : false;

    }

    /**
     * 解析字符串为整数, 小数部分舍去
     *
     * @param posStr
     * @return
     */
    public static int parseIntSafe(String posStr) {
        if (TextUtils.isEmpty(posStr))
            return 0;

        // Parsing as double lets "12.9" give 12 and "-3.7" give -3, because the cast truncates
        // toward zero. Values past the int range saturate at Integer.MAX_VALUE or MIN_VALUE, and
        // non-numeric text throws NumberFormatException.
        return (int) Double.parseDouble(posStr);
    }

    /**
     * 解析字符串为正整数, 如果转换失败或字符串有误,返回整形'0'.
     *
     * @param str
     * @return
     */
    public static int parseIntOrZero(String str) {
        // Integer.parseInt runs only when RegexUtils.isNumber accepts the string; everything it
        // rejects maps to 0.
        return RegexUtils.isNumber(str) ? Integer.parseInt(str) : 0;
    }

    /**
     * 解析字符串为正整数, 如果转换失败或字符串有误,返回长整形'0'.
     *
     * @param str
     * @return
     */
    public static long parseLongOrZero(String str) {
        return RegexUtils.isNumber(str) ? Long
                .parseLong(str) : 0;
    }

    /**
     * 将Integer转换为int, 当参数值为null时, 返回0, 当参数值不为null时, 返回参数值.
     *
     * @param value
     * @return
     */
    public static int intOrZero(Integer value) {
        if (value == null) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * 判断对象是有效的
     *
     * @return
     */
    public static boolean isNotEmptyObject(final Object value) {
        boolean isAvailable = true;
        if (value == null) {
            return false;
        }
        try {
            // A non-null value counts as empty when its toString() is empty or throws; the number
            // 0 gives "0" and so counts as present.
            if (TextUtils.isEmpty(value.toString())) {
                isAvailable = false;
            }
        } catch (final Exception e) {
            isAvailable = false;
        }
        return isAvailable;
    }


    /**
     * 浮点数减法
     *
     * @param v1
     * @param v2
     * @return
     */
    public static Float subtractFloats(Float v1, Float v2) {
        // Each operand goes through Float.toString, so BigDecimal works on the short decimal form:
        // 0.3f minus 0.1f is computed as 0.3 minus 0.1 and returns 0.2f. A null argument fails on
        // unboxing, and NaN or infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /*
     * 浮点数加法
     */
    public static Float addFloats(Float v1, Float v2) {
        // Same decimal-string conversion as subtractFloats; the exact sum is narrowed back to
        // float.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }

    /**
     * 浮点数乘法
     *
     * @param v1
     * @param v2
     * @return
     */
    public static Float multiplyFloats(Float v1, Float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // The exact product can carry more digits than a float holds, so floatValue() rounds it.
        return b1.multiply(b2).floatValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideDouble(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal throw ArithmeticException; 10 / 3 at scale 2 gives 3.33,
        // and 2 / 3 gives 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 生成随机数
     *
     * @return
     */
    public static int randomDigits(int digitCount) {
        final Random r = new Random();
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digitCount; i++) {
            // Each digit comes from nextInt(9), so it lies in 0 to 8. Leading zeros vanish on
            // parsing, so "0123" becomes 123. A digitCount of 0 throws NumberFormatException on
            // the empty string, and ten or more digits can exceed the int range and throw as well.
            buffer.append(r.nextInt(9));
        }
        return Integer.parseInt(buffer.toString());
    }

    /**
     * 四舍五入float型数字
     *
     * @param v
     * @param scale
     * @return
     */
    public static float roundFloat(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Float.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale with HALF_UP is the rounding step; it works on the
        // float's printed decimal, so 2.345f rounds to 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入double型数字
     *
     * @param v
     * @param scale
     * @return
     */
    public static double roundDouble(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Building from Double.toString rounds the decimal as printed, so "2.345" becomes 2.35,
        // not the binary value behind it. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数，四舍五入
     *
     * @param v
     * @return
     */
    public static double roundToTwoDecimals(double v) {
        return roundDouble(v, 2);
    }

    /**
     * 计算百分比,返回整数
     *
     * @param percentNumber
     * @param total
     * @return
     */
    public static int percent(int percentNumber, int total) {
        // Float division, then truncation: 1 of 3 gives 33.33 and so 33. A zero total gives NaN
        // for 0/0, which casts to 0, or an infinity for any other numerator, which casts to
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int) (((float) percentNumber / (float) total) * 100);
    }

    /**
     * 返回程序的版本名称（version name）
     */
    public static String getVersionName(Context context) {
        String name = "";
        try {
            // An unknown package name is printed as a stack trace and "" is returned.
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;

    }

    /**
     * 获取设备的厂商、型号和系统版本
     */
    public static String getDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        // The three values are joined by commas without spaces, in the order manufacturer, model,
        // OS release.
        deviceInfo.append(Build.MANUFACTURER + ",");
        deviceInfo.append(Build.MODEL + ",");
        deviceInfo.append(Build.VERSION.RELEASE);
        return deviceInfo.toString();
    }

    //------------------------设置TextView的左边/右边图标------------------------

    /**
     * 设置右边 drawable
     *
     * @param context
     * @param textView
     * @param res      pic
     * @param text     要设置的文字
     */
    public static void setRightDrawableText(Context context, TextView textView, int res, String text) {
        Drawable click_drawable = null;
        // A res of 0 removes the right icon. setCompoundDrawables replaces all four positions, so
        // any left, top or bottom icon is removed as well. The bounds must be set because this
        // call, unlike the WithIntrinsicBounds variant, draws at the drawable's existing bounds.
        if (res != 0) {
            click_drawable = context.getResources().getDrawable(res);
            click_drawable.setBounds(0, 0, click_drawable.getMinimumWidth(),
                    click_drawable.getMinimumHeight());
        }

        textView.setCompoundDrawables(null, null, click_drawable, null);
        // Text and the fixed 12-pixel icon padding are applied only when text is non-empty;
        // otherwise the current text stays.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setCompoundDrawablePadding(12);
        }
    }

    /**
     * 设置左边 drawable
     *
     * @param context
     * @param textView
     * @param res      pic
     * @param text     要设置的文字
     */
    public static void setLeftDrawableText(Context context, TextView textView, int res, String text) {
        // There is no check for res 0, so res must name a drawable or getDrawable throws; the
        // right, top and bottom icons are cleared by the same four-slot replacement.
        Drawable click_drawable = context.getResources().getDrawable(res);
        click_drawable.setBounds(0, 0, click_drawable.getMinimumWidth(),
                click_drawable.getMinimumHeight());
        textView.setCompoundDrawables(click_drawable, null, null, null);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setCompoundDrawablePadding(12);
        }
    }

    /**
     * 当前左边drawable大于0的时候才设置drawable
     *
     * @param text 为空时不设置文字
     */
    public static void setDrawableLeftIfPositive(Context context, TextView textView, int res, String text) {


        // A res of 0 or less leaves the existing icons untouched. When an icon is set, the other
        // three positions are cleared. The padding, DisplayUtil.dpToPx(context, 4), is applied
        // only together with text.
        if (res > 0) {
            Drawable click_drawable = context.getResources().getDrawable(res);
            click_drawable.setBounds(0, 0, click_drawable.getMinimumWidth(),
                    click_drawable.getMinimumHeight());
            textView.setCompoundDrawables(click_drawable, null, null, null);
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setCompoundDrawablePadding(DisplayUtil.dpToPx(context, 4));
        }
    }

    /**
     * 设置button左边 drawable
     *
     * @param context
     * @param button
     * @param res     pic
     * @param text    要设置的文字
     */
    public static void setButtonLeftDrawable(Context context, Button button, int res, String text) {
        // Same steps as setLeftDrawableText, for a Button.
        Drawable click_drawable = context.getResources().getDrawable(res);
        click_drawable.setBounds(0, 0, click_drawable.getMinimumWidth(),
                click_drawable.getMinimumHeight());
        button.setCompoundDrawables(click_drawable, null, null, null);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
            button.setCompoundDrawablePadding(12);
        }
    }

    /**
     * Shows username and name joined by "/", with only the username part in the color of resId;
     * for "ab" and "cd" the text is "ab/cd" and only "ab" is colored. Nothing changes when either
     * string is empty or textview is null.
     */
    public static void setSlashSeparatedColoredText(Context context, TextView textview, String username, String name, int resId) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(name) && textview != null) {

            String text = username + "/" + name;
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(resId));
            ssb.setSpan(fcs, 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textview.setText(ssb);
        }
    }

    /**
     * 按段比较版本号, 如1.2跟1.3
     * 判断currentVersion是否大于versionCode, 段数不同时返回false
     *
     * @param versionCode
     * @param currentVersion
     * @return
     */
    public static boolean isVersionGreater(String versionCode, String currentVersion) { //versionCode: 1.2, currentVersion:1.3
        if (TextUtils.isEmpty(versionCode) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }

        String[] varr1 = versionCode.split("\\.");
        String[] varr2 = currentVersion.split("\\.");

        // Different segment counts, such as "1.2" against "1.2.1", return false without comparing.
        if (varr1.length != varr2.length) {
            return false;
        }

        for (int i = 0; i < varr1.length; i++) {
            // The first unequal segment decides, compared as integers, so a current "1.10" beats
            // "1.9"; a non-numeric segment throws NumberFormatException.
            if (Integer.parseInt(varr2[i]) != Integer.parseInt(varr1[i])) {
                return Integer.parseInt(varr2[i]) > Integer.parseInt(varr1[i]) ? true : false;
            }
        }
        // All segments equal means not greater.
        return false;
    }

    /**
     * Unlike formatCentsToYuan, the product is not rounded through BigDecimal first; %.2f rounds
     * the double half-up, and negative amounts print as "¥-1.50".
     */
    public static String formatYuanWithSymbol(int fen) {
        // Formatted in the default locale; 2800 gives "¥28.00".
        double yuan = fen * 0.01;
        return String.format(Locale.getDefault(), "¥%.2f", yuan);
    }

    /**
     * Whether an installed app handles the url (e.g. "weixin://", "alipays://").
     */
    public static boolean canOpenUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Reports only whether some activity resolves ACTION_VIEW for the parsed Uri; nothing is
        // started.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip gets no label; a missing clipboard service is skipped without error.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * The day of time as seen on the day of now: "今天", "昨天", "MM月dd日" in the same year,
     * else "yyyy年MM月dd日".
     */
    public static String formatDayLabel(long time, long now) {
        // Checks run from nearest to farthest: same day, then the instant one millisecond before
        // DateTime.getDayTime(true, now), then equal "yyyy" year strings.
        if (DateTime.isSameDay(time, now)) {
            return "今天";
        }
        if (DateTime.isSameDay(time, DateTime.getDayTime(true, now) - 1)) {
            return "昨天";
        }
        if (DateTime.formatDate(time, "yyyy").equals(DateTime.formatDate(now, "yyyy"))) {
            return DateTime.formatDay(time);
        }
        return DateTime.formatDate(time, "yyyy年MM月dd日");
    }

    /**
     * An HTML fragment as a page that fits the screen width, images included.
     */
    public static String wrapHtmlBody(String body) {
        // A null body yields an empty body element; any other body is inserted as is, without
        // escaping.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }
}
