// Stand-in for the Hyphenate chat SDK: no chat server here, so there are no conversations to load.
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
