/*
 * Stand-in for the chat SDK's conversation type (the chat service can't be had here).
 */
package com.tencent;

public enum TIMConversationType {
    C2C
}
