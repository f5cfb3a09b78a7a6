package ru.fenroria.news.lib.core.websocket

import com.tinder.scarlet.ws.Receive
import unnamed.h23

/**
 * Scarlet stream of hot-news messages decoded as HotNewsData.
 */
interface HotNewsSocketService {

    @Receive
    fun observeHotNews(): h23<HotNewsData>

}
