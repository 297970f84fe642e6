package com.gallaria.utils;

/**
 * Helpers for the HTML snippets the server sends with questions and answers.
 */
public class HtmlUtils {

    /**
     * Removes the paragraph tags from html so the text renders inline, for example after a
     * numbering prefix: "1. &lt;p&gt;apple&lt;/p&gt;" becomes "1. apple". Where one paragraph
     * follows another a line break is kept. null gives "".
     */
    public static String delPsign(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)</p>\\s*<p(\\s[^>]*)?>", "<br/>")
                .replaceAll("(?i)</?p(\\s[^>]*)?>", "");
    }
}
