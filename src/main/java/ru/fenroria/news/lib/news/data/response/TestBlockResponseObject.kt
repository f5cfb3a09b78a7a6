/*
 * A test block element: poll title, optional media and image, and its answer items.
 */
package ru.fenroria.news.lib.news.data.response

class TestBlockResponseObject(val media: TestMediaResponseObject?, val pollImage: PhotoBlockResponseObject?, val pollTitle: String, val testItemList: List<TestItemResponseObject>?) : BlockElementResponseObject
