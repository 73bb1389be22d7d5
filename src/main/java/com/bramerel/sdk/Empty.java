package com.bramerel.sdk;

/**
 * The result of a call whose envelope carries no data.
 */
public class Empty {
}
