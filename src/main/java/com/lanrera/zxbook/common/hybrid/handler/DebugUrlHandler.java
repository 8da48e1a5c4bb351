/*
 * Lets page script switch debug mode for container through HybridConfig.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import com.lanrera.zxbook.common.hybrid.HybridConfig;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;

/**
 * 开启Debug以便调试Js
 */
public class DebugUrlHandler extends BaseUrlHandler {

    /**
     * Any non-zero value turns debugging on; only 0 turns it off.
     */
    @JsMethod
    public void toggleDebug(@JsParam(name = "debug") int debug) {
        HybridConfig.setDebug(container, debug != 0);
    }
}
