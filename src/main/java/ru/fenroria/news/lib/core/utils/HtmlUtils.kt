/*
 * Turns server HTML into TextView text or plain strings. setHtmlText runs normalizeHtml, then
 * Html.fromHtml with ListTagHandler, then optional trailing-newline trimming, and finally swaps
 * each URLSpan for a CustomURLSpan bound to the LinkListener. cleanNobrText and stripHtmlToText
 * both mark <nobr class="_"> blocks and turn the spaces inside them into non-breaking spaces; the
 * first keeps the markup and the second strips the tags. Strikethrough starts as a zero-width mark
 * span at the opening call and becomes a real span at the closing one.
 */
package ru.fenroria.news.lib.core.utils

import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.widget.TextView
import unnamed.LinkListener
import unnamed.ListTagHandler

/**
 * Call with true where the struck text starts and with false where it ends, in that order. The
 * false call pairs with the most recent open mark.
 */
fun setStrikethrough(styled: Boolean, editable: Editable) = applyStrikethrough(styled, editable)

/**
 * Example: "<ul><li>A</li></ul>" becomes "<p>•  A</p>", so each item renders as its own bulleted
 * paragraph.
 */
fun normalizeHtml(html: String): String {
    var html = html
    html = html.replace("&nbsp;", "\u00A0")
    // Runs after the form with a semicolon, so that entity leaves no stray ';' behind.
    html = html.replace("&nbsp", "\u00A0")
    html = html.replace("<ul>", "")
    html = html.replace("</ul>", "")
    html = html.replace("<li>", "<p>\u2022  ")
    html = html.replace("</li>", "</p>")
    return html
}

/**
 * Walks the array from getSpans from its end and returns the first span flagged SPAN_MARK_MARK,
 * which is the open mark set by applyStrikethrough. Returns null when there is none.
 */
private fun findLastSpan(editable: Editable, kind: Class<*>): Any? {
    val spans = editable.getSpans(0, editable.length, kind)

    if (spans.size != 0)
        for (i in spans.indices.reversed()) {
            val span = spans[i]
            val flag = editable.getSpanFlags(span)

            if (flag == Spanned.SPAN_MARK_MARK) {
                return span
            }
        }

    return null
}

/**
 * Produces HTML for later parsing: &amp; is unescaped and each </strong> is followed by two <br>.
 * Example: <nobr class="_">1 000</nobr> becomes "1", a non-breaking space, then "000", with the
 * nobr tags gone.
 */
fun cleanNobrText(text: String): String {
    var cutText: String
    if (text.contains("<nobr class=\"_\">")) {

        try {
            var text2 = text.replace("&amp;", "&")
            text2 = text2.replace("<nobr class=\"_\">", "á")
            text2 = text2.replace("</nobr>", "é")
            text2 = text2.replace("</strong>", "</strong><br><br>")
            // Spaces between the á/é markers (former <nobr> blocks) become non-breaking
            var subString = false
            cutText = ""
            for (i in 0 until text2.length) {
                val c = text2[i]
                if (c == 'á') {
                    subString = true
                } else if (subString && c == ' ') {
                    cutText += "\u00A0"
                } else if (c == 'é') {
                    subString = false
                } else {
                    cutText += c
                }
            }

        } catch (e: Exception) {
            // On any exception the partial result is discarded and only the plain replacements are
            // applied.
            cutText = text.replace("&nbsp;", "\u00A0")
                    .replace("&amp;", "&")

                    .replace("</strong>", "</strong><br><br>")
        }

    } else {
        cutText = text.replace("&nbsp;", "\u00A0")
                .replace("&amp;", "&")

                .replace("</strong>", "</strong><br><br>")
    }

    return cutText
}

/**
 * Keeps the original start, end and flags. The new span is set before the old one is removed, and
 * span must be attached to strBuilder.
 */
fun replaceUrlSpan(strBuilder: SpannableStringBuilder, span: URLSpan,
                   clickListener: LinkListener?) {

    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickableSpan = CustomURLSpan(span.url, clickListener)

    strBuilder.setSpan(clickableSpan, start, end, flags)
    strBuilder.removeSpan(span)
}

private fun applyStrikethrough(styled: Boolean, editable: Editable) {
    // Ensure that we are inserting at the end of the text
    val index = editable.length
    // If we are styling the text then inserting a mark is correct
    if (styled) {
        editable.setSpan(StrikethroughSpan(), index, index, Spanned.SPAN_MARK_MARK)
        // If we are not styling the text then we are trying to remove the style
    } else {
        // Find the last placed style in the text
        val last = findLastSpan(editable, StrikethroughSpan::class.java)

        // Get the position of the style we are removing
        val start = editable.getSpanStart(last)
        // Remove the mark now
        editable.removeSpan(last)
        // Make sure that we actually have a valid style that we want to apply
        if (start != index) {
            // Restore the previous style
            editable.setSpan(StrikethroughSpan(), start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * Plain-text variant. <br> forms become newlines before the general tag regex runs, because that
 * regex would otherwise delete them too. Example: "a<br/>b<i>c</i>" gives "a", a newline, then
 * "bc".
 */
fun stripHtmlToText(text: String): String {
    var cutText: String
    if (text.contains("<nobr class=\"_\">")) {

        try {

            var text2 = text.replace("&amp;", "&")
            text2 = text2.replace("<nobr class=\"_\">", "á")
            text2 = text2.replace("</nobr>", "é")

            text2 = text2.replace("<br.*?(>|/>)".toRegex(), "\n")
            // The match is non-greedy, so it ends at the nearest '>' and text between tags
            // survives.
            text2 = text2.replace("<.*?(>|/>)".toRegex(), "")

            // Spaces between the á/é markers (former <nobr> blocks) become non-breaking
            var subString = false
            cutText = ""
            for (i in 0 until text2.length) {
                val c = text2[i]
                if (c == 'á') {
                    subString = true
                } else if (subString && c == ' ') {
                    cutText += "\u00A0"
                } else if (c == 'é') {
                    subString = false
                } else {
                    cutText += c
                }
            }
        } catch (e: Exception) {

            var text2 = text.replace("<br.*?(>|/>)".toRegex(), "\n")
            text2 = text2.replace("<.*?(>|/>)".toRegex(), "")
            cutText = text2.replace("&nbsp;", "\u00A0")
                    .replace("&amp;", "&")
        }

    } else {

        var text2 = text.replace("<br.*?(>|/>)".toRegex(), "\n")
        text2 = text2.replace("<.*?(>|/>)".toRegex(), "")
        cutText = text2.replace("&nbsp;", "\u00A0")
                .replace("&amp;", "&")
    }

    return cutText
}

/**
 * Drops at most two trailing newlines, checking for the pair first. Text shorter than two
 * characters makes the first subSequence throw, so it is returned unchanged.
 */
private fun Spanned.trimTrailingNewlines(): Spanned = try {
    if (subSequence(length - 2, length).toString() == "\n\n") {
        SpannableStringBuilder(subSequence(0, length - 2))
    } else if (subSequence(length - 1, length).toString() == "\n") {
        SpannableStringBuilder(subSequence(0, length - 1))
    } else {
        this
    }
} catch (e: Exception) {
    this
}

/**
 * @param trimSpaces удаляем пустые строки в конце HTML
 */
fun setHtmlText(
    to: TextView,
    rawText: String,
    clickListener: LinkListener?,
    trimSpaces: Boolean = false
) {
    val normalizedHtml = normalizeHtml(rawText)
    var afterHtmlConversion: Spanned = Html.fromHtml(
        normalizedHtml,
        Html.FROM_HTML_MODE_LEGACY,
        null,
        ListTagHandler()
    )
    if (trimSpaces) {
        afterHtmlConversion = afterHtmlConversion.trimTrailingNewlines()
    }
    val strBuilder = SpannableStringBuilder(afterHtmlConversion)
    val urls = strBuilder.getSpans(0, afterHtmlConversion.length, URLSpan::class.java)

    // Without a listener, links are removed so no part of the text is clickable.
    for (span in urls) {
        if (clickListener != null)
            replaceUrlSpan(strBuilder, span, clickListener)
        else
            strBuilder.removeSpan(span)
    }
    // trim() drops leading and trailing whitespace. BufferType.SPANNABLE lets the view's spans be
    // changed later.
    to.setText(strBuilder.trim(), TextView.BufferType.SPANNABLE)

}
