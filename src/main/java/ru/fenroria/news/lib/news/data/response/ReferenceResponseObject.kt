/*
 * A block element holding one text string, exposed only through getText().
 */
package ru.fenroria.news.lib.news.data.response

class ReferenceResponseObject(text: String) : BlockElementResponseObject {

        private val text: String = text
        fun getText(): String {
                return text
        }

}
