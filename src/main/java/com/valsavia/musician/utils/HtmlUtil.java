package com.valsavia.musician.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Html标签工具类
 */
public class HtmlUtil {


    /**
     * 去出无用Html标签
     */
    public static String delHTMLTag(String htmlStr) {
        // Null and empty input both become "", so this method never returns null.
        htmlStr = TextUtils.isEmpty(htmlStr) ? "" : htmlStr;
        // Whole xml, Word, script and style blocks are removed with their contents first. After
        // the generic tag pass below, their inner text could no longer be told apart from body
        // text.
        String regEx_xml = "<xml[^>]*?>[\\s\\S]*?<\\/xml>";
        Pattern p_xml = Pattern.compile(regEx_xml, Pattern.CASE_INSENSITIVE);
        Matcher m_xml = p_xml.matcher(htmlStr);
        htmlStr = m_xml.replaceAll(""); // 过滤xml标签

        String regEx_word = "<w:WordDocument[^>]*?>[\\s\\S]*?<\\/w:WordDocument>";
        Pattern p_word = Pattern.compile(regEx_word, Pattern.CASE_INSENSITIVE);
        Matcher m_word = p_word.matcher(htmlStr);
        htmlStr = m_word.replaceAll(""); // 过滤WordDocument标签

        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        // Any remaining tag is dropped and its text kept, e.g. "<p>a<b>b</b></p>" becomes "ab".
        String regEx_html = "<[^>]+>";
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        // Removes every whitespace character, so words end up joined with no space between them.
        String regEx_space = "\\s*|\t|\r|\n";
        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
        // "&nbsp;" is removed before "&nbsp" so that no stray ";" is left behind.
        return htmlStr.trim().replaceAll("&nbsp;", "").replaceAll("&nbsp", "").replaceAll(" ", "").trim(); // 返回文本字符串
    }

    public static final String IMG_PATTERN = "<img(.[^>]*?)src=('|\\\")(.*?)('|\\\").*?>";

    public static String replaceHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Only the first img tag is tested. If its src does not start with "http" (https
        // included), the src of every img tag that does not start with "http" is rewritten.
        final Pattern pa = Pattern.compile(IMG_PATTERN, Pattern.CASE_INSENSITIVE);
        final Matcher m = pa.matcher(html);
        if (m.find()) {
            String src = m.group(3);
            if (!TextUtils.isEmpty(src)) {
                if (!src.startsWith("http")) {
                    html = replaceHtmlTag(html, "img", "src", "src=\"http://api.example/", "\"");
                }
            }
        }
        // The stylesheet link is put before every non-empty result, whether or not any image was
        // rewritten.
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://static.example:9005/css/tt.css\" />" + html;
    }

    /**
     * 去除Html标签
     */
    public static String replaceOptionLine(String html) {
        return delHTMLTag(html);
    }

    /**
     * 替换掉HTML标签方法
     *
     * @param html     要查找的字符串
     * @param tagName  标签名
     * @param attrName 标签属性名
     * @param prefix   在目标属性前面添加内容
     * @param suffix   在目标属性后面添加内容
     */
    public static String replaceHtmlTag(String html, String tagName, String attrName, String prefix, String suffix) {
        // 标签 <img id=a src="b" />  asdfasdf  <img src="vvvvvv" />
        String regxpForTag = "<\\s*" + tagName + "\\s+([^>]*)\\s*";       // 找到标签字符串

        // The whole attribute, name included, is replaced, so prefix must restate the name and
        // opening quote: src="a.jpg" becomes prefix + "a.jpg" + suffix. Only double-quoted values
        // match.
        String regxpForTagAttrib = attrName + "\\s*=\\s*\"([^\"]+)\"";   // 找到属性字符串 src="b + prefix +(c) + suffix"

        Pattern patternForTag = Pattern.compile(regxpForTag, Pattern.CASE_INSENSITIVE);
        Pattern patternForAttrib = Pattern.compile(regxpForTagAttrib, Pattern.CASE_INSENSITIVE);

        Matcher matcherForTag = patternForTag.matcher(html);
        StringBuffer sb = new StringBuffer();

        boolean result = matcherForTag.find();
        while (result) {
            // The tag is rebuilt from "<" + tagName + " " plus its attribute text. The closing ">"
            // is not part of the match and is kept by appendReplacement.
            StringBuffer sbreplace = new StringBuffer("<" + tagName + " ");
            Matcher matcherForAttrib = patternForAttrib.matcher(matcherForTag.group(1)); // group(1)为标签内的属性部分
            // Only the first matching attribute in each tag is changed, and only when it is not
            // already an absolute "http" URL.
            if (matcherForAttrib.find() && !matcherForAttrib.group(1).startsWith("http")) {
                matcherForAttrib.appendReplacement(sbreplace, Matcher.quoteReplacement(prefix + matcherForAttrib.group(1) + suffix)); // 将src="c" 替换掉
            }
            matcherForAttrib.appendTail(sbreplace);
            matcherForTag.appendReplacement(sb, Matcher.quoteReplacement(sbreplace.toString()));
            result = matcherForTag.find();
        }
        matcherForTag.appendTail(sb);
        return sb.toString();
    }

}
