package app.event

/**
 * Posted on the event bus when a chat has new messages; the open chat with this id reloads.
 */
class ChatEvent(val chatId: String?)
