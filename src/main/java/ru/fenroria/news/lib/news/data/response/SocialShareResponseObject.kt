package ru.fenroria.news.lib.news.data.response

/**
 * A social share of an article. No code reads its values yet.
 */
class SocialShareResponseObject
