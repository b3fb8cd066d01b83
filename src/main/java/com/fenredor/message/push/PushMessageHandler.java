/*
 * Declares a public class with no members.
 */
package com.fenredor.message.push;

public class PushMessageHandler {
}
