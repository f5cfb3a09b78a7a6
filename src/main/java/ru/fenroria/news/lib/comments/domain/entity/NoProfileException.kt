package ru.fenroria.news.lib.comments.domain.entity

/**
 * An answer is to be signed by a profile that is not there.
 */
class NoProfileException : Exception()
