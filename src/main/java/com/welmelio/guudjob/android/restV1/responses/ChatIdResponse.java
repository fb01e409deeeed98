/*
 * Gson-mapped response holding the chat identifier read from the JSON key chat_id.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class ChatIdResponse {
    @SerializedName("chat_id")
    private String chatId;

    public String getChatId() {
        return chatId;
    }
}
