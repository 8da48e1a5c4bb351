package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the push SDK's command result, which can't be had here.
 */
public class GTCmdMessage implements Serializable {
}
