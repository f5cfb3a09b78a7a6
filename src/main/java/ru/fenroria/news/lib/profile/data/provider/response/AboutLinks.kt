/*
 * Response shapes for the about links; every field may be null.
 */
package ru.fenroria.news.lib.profile.data.provider.response

/**
 * The company's links, each with its title.
 */
class AboutLinks(val data: List<AboutLink>?)

class AboutLink(val title: String?, val link: String?)
