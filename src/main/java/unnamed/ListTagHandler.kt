/*
 * Html.fromHtml calls handleTag for both the opening and the closing of each tag it does not know;
 * s, strike and del, in any letter case, go to setStrikethrough, and other tags are ignored.
 */
package unnamed

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import ru.fenroria.news.lib.core.utils.setStrikethrough

/**
 * Gets the tags Html.fromHtml does not handle itself; strike-through tags become a
 * StrikethroughSpan over their text.
 */
class ListTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "s", "strike", "del" -> setStrikethrough(opening, output)
        }
    }
}
