/*
 * Block element that holds only a disclaimer's source string.
 */
package ru.fenroria.news.lib.news.data.response

class DisclaimerResponseObject(val source: String) : BlockElementResponseObject
