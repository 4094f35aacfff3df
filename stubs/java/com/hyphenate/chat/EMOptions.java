// Stand-in for the Hyphenate chat SDK: no chat server here; client options (none are set by the app).
package com.hyphenate.chat;

public class EMOptions {
}
