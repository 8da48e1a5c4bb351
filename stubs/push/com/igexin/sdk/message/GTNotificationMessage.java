package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the push SDK's notification message, which can't be had here.
 */
public class GTNotificationMessage implements Serializable {
}
