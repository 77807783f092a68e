/*
 * Pulls image addresses out of an HTML string with one case-insensitive regular expression and
 * returns them in page order.
 */
package com.by.yuquan.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the goods-detail HTML. */
public class HtmlViewFromt {
    /**
     * Quotes around the value are optional, and the address ends at a quote, whitespace or '>', so
     * <IMG alt=x src='a.png'> yields a.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** The src of every img tag of the html, in order. */
    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) list.add(matcher.group(1));
        return list;
    }
}
