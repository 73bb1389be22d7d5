/*
 * Carries no data; its type alone is the message.
 */
package com.bramerel.model.event;

public class SubscribeOrderEvent {
}
