/*
 * Declares an empty model type with no fields or behavior of its own.
 */
package com.lanrorel.model;

public class ChatListBean {
}
