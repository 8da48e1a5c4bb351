package com.lanrera.zxbook.common.hybrid.method;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrera.zxbook.common.log.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The @JsMethod methods of the registered handlers, by name, and the calls that a page makes into
 * them: zxbook://jsbridge/&lt;method&gt;?params=&lt;JSON object&gt;&amp;callbackId=&lt;id&gt;.
 */
public class JsMethods {
    private static final Gson GSON = new Gson();
    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();
    private final WebView container;

    public JsMethods(WebView container) {
        this.container = container;
    }

    public void register(Object handler) {
        for (Method method : handler.getClass().getMethods()) {
            if (method.isAnnotationPresent(JsMethod.class)) {
                handlers.put(method.getName(), handler);
                methods.put(method.getName(), method);
            }
        }
    }

    /**
     * Fills each @JsParam from the params member of its name (missing: null, 0 or false), gives
     * @CallbackParam a Callback, and invokes the method; a result goes to the same callback.
     */
    public void invoke(Uri uri) {
        String name = uri.getLastPathSegment();
        Method method = methods.get(name);
        if (method == null) {
            Logger.e("JsMethods", "unknown method: " + name);
            return;
        }
        Callback callback = new Callback(container, uri.getQueryParameter("callbackId"));
        String params = uri.getQueryParameter("params");
        JsonObject json = params == null ? new JsonObject() : new JsonParser().parse(params).getAsJsonObject();
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof CallbackParam) {
                    args[i] = callback;
                } else if (annotation instanceof JsParam) {
                    JsonElement value = json.get(((JsParam) annotation).name());
                    args[i] = value != null ? GSON.fromJson(value, types[i])
                            : types[i] == boolean.class ? Boolean.FALSE : types[i].isPrimitive() ? (Object) 0 : null;
                }
            }
        }
        try {
            Object result = method.invoke(handlers.get(name), args);
            if (method.getReturnType() != void.class) {
                callback.onResult(result);
            }
        } catch (ReflectiveOperationException e) {
            Logger.error("js method " + name, e);
        }
    }

    /**
     * Hands a result back to the page, on the main thread: ZXBridge.onResult(callbackId, result).
     */
    public static class Callback {
        private final WebView container;
        private final String callbackId;

        Callback(WebView container, String callbackId) {
            this.container = container;
            this.callbackId = callbackId;
        }

        public void onResult(Object result) {
            final String script = "ZXBridge.onResult(" + GSON.toJson(callbackId) + ", " + GSON.toJson(result) + ")";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    container.evaluateJavascript(script, null);
                }
            });
        }
    }
}
