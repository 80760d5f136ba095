// Stand-in for the RongCloud IM SDK (io.rong.imlib): the body of a chat message, kept in memory.
package io.rong.imlib.model;

/**
 * This stub's MessageContent is empty; the SDK's version is Parcelable and declares an abstract
 * encode() that each message type implements.
 */
public abstract class MessageContent {
}
