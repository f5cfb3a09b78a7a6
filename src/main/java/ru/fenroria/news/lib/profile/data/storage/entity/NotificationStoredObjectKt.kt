/*
 * Maps between ProfileItem and its stored read state: a newly stored item always starts unread,
 * and mapping back takes the text from the item and the id and read flag from storage.
 */
@file:JvmName("NotificationStoredObjectKt")

package ru.fenroria.news.lib.profile.data.storage.entity

import unnamed.Notification
import unnamed.ProfileItem

fun NotificationStoredObject.mapToUserNotification(notification: ProfileItem): Notification {
    // A missing stored id becomes 0 and a missing read flag becomes false.
    return Notification(notification.date, id ?: 0, notification.description, notification.title,
            notification.link, notification.text, isRead ?: false)
}

fun ProfileItem.mapToStoredObject(): NotificationStoredObject {
    return NotificationStoredObject(id, false)
}
