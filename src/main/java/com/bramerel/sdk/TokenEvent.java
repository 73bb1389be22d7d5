package com.bramerel.sdk;

/**
 * Posted on EventBus when the server rejects the access token (code "401").
 */
public class TokenEvent {
}
