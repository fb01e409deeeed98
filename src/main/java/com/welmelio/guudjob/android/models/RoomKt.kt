/*
 * Room type strings that Room's isFeed, isPublic and isOfficial compare roomType against.
 */
package com.welmelio.guudjob.android.models

const val ROOM_TYPE_FEED = "feed_room"
const val ROOM_TYPE_OFFICIAL = "official_room"
const val ROOM_TYPE_PUBLIC = "public_room"
