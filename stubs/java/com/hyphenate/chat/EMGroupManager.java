// Stand-in for the Hyphenate chat SDK: no chat server here, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
