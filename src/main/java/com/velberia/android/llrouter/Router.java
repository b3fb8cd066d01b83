/*
 * Turns calls on a caller-defined interface into Activity launches. createProxy returns a dynamic
 * Proxy whose handler reads the called method's FullUri or CombinationUri annotation to build a
 * URI string. The handler appends UriParam arguments as query pairs and gathers IntentExtrasParam
 * arguments into a map keyed by annotation value. launch then copies that map into a Bundle by
 * runtime type, attaches it to an ACTION_VIEW Intent for the URI, and starts an Activity only if
 * the package manager resolves one. Every proxy shares the Context passed to the constructor.
 */
package com.velberia.android.llrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.android.router.CombinationUri;
import com.velberia.android.router.FullUri;
import com.velberia.android.router.IntentExtrasParam;
import com.velberia.android.router.UriParam;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面路由器。
 *
 */
public final class Router {
    /**
     * Used both to query resolvable activities and to start them; with a positive request code it
     * must be an Activity.
     */
    private Context context;

    public Router(Context context) {
        this.context = context;
    }

    /**
     * Each non-null map value is stored under its key with the first matching Bundle put method,
     * tested in the order below. A requestCode of 0 or less uses plain startActivity.
     */
    private void launch(String uri, HashMap<String, Object> map, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Bundle args = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null arguments are dropped, so the target sees no extra for that key.
            if (value == null) {
                continue;
            }
            // Boxed numbers go through a string round trip, e.g. Integer 7 becomes "7" and then
            // putInt(key, 7). Byte, Boolean and Character match none of these branches and reach
            // the Serializable branch.
            if (value instanceof Integer) {
                args.putInt(key, Integer.parseInt(value.toString()));
                continue;
            } else if (value instanceof Long) {
                args.putLong(key, Long.parseLong(value.toString()));
                continue;
            } else if (value instanceof Double){
                args.putDouble(key, Double.parseDouble(value.toString()));
                continue;
            } else if (value instanceof Short) {
                args.putShort(key, Short.parseShort(value.toString()));
                continue;
            } else if (value instanceof Float) {
                args.putFloat(key, Float.parseFloat(value.toString()));
                continue;
            } else if (value instanceof String) {
                args.putString(key, (String) value);
                continue;
            } else if (value instanceof CharSequence) {
                args.putCharSequence(key, (CharSequence) value);
                continue;
            } else if (value.getClass().isArray()) {
                // String[] is tested before CharSequence[], so a String array keeps its string
                // type; boolean[], byte[] and char[] match no branch here.
                if (int[].class.isInstance(value)) {
                    args.putIntArray(key, (int[]) value);
                    continue;
                } else if (long[].class.isInstance(value)) {
                    args.putLongArray(key, (long[]) value);
                    continue;
                } else if (double[].class.isInstance(value)) {
                    args.putDoubleArray(key, (double[]) value);
                    continue;
                } else if (short[].class.isInstance(value)) {
                    args.putShortArray(key, (short[]) value);
                    continue;
                } else if (float[].class.isInstance(value)) {
                    args.putFloatArray(key, (float[]) value);
                    continue;
                } else if (String[].class.isInstance(value)) {
                    args.putStringArray(key, (String[]) value);
                    continue;
                } else if (CharSequence[].class.isInstance(value)) {
                    args.putCharSequenceArray(key, (CharSequence[]) value);
                    continue;
                } else if (Parcelable[].class.isInstance(value)) {
                    args.putParcelableArray(key, (Parcelable[]) value);
                    continue;
                }
                // 其它类型的数组不放入参数
                continue;
            } else if (value instanceof ArrayList) {
                // Only the first element decides the list type. An empty ArrayList skips this
                // block and, since ArrayList is Serializable, is stored with putSerializable.
                ArrayList list = (ArrayList) value;
                if (!list.isEmpty()) {
                    if (list.get(0) instanceof Integer) {
                        args.putIntegerArrayList(key, list);
                        continue;
                    } else if (list.get(0) instanceof String) {
                        args.putStringArrayList(key, list);
                        continue;
                    } else if (list.get(0) instanceof CharSequence) {
                        args.putCharSequenceArrayList(key, list);
                        continue;
                    } else if (list.get(0) instanceof Parcelable) {
                        args.putParcelableArrayList(key, list);
                        continue;
                    }
                    // 其它元素类型的非空列表不放入参数
                    continue;
                }
            }
            // Reached by every value not matched above, including empty ArrayLists and other List
            // implementations; Parcelable is tested before Serializable.
            if (value instanceof Parcelable) {
                args.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable){
                args.putSerializable(key, (Serializable) value);
            } else {
                // Thrown inside the proxied call, so the caller of the interface method receives
                // it and no Activity is started.
                throw new IllegalArgumentException("不支持的参数类型！");
            }
        }
        intent.putExtras(args);
        // If no Activity matches the Intent, the call returns without launching or reporting
        // anything.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            // A positive code needs context to be an Activity, otherwise the cast throws
            // ClassCastException.
            if (requestCode > 0) {
                Log.d("new", "the flag is new activity");
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 根据接口生成器接口的代理实现类的实例对象。
     *
     * @param interf
     *          总路由器接口。不能使用类继承，只能为接口。
     * @param requestCode
     *          大于0时以startActivityForResult启动页面。
     * @return
     *          一个代理实现类的实例对象。
     */
    public <T> T createProxy(final Class<T> interf, final int requestCode) {
        // interf must be an interface, otherwise Proxy.newProxyInstance throws
        // IllegalArgumentException; requestCode is captured and used for every call on the
        // returned proxy.
        T target = (T) Proxy.newProxyInstance(interf.getClassLoader(),
                                          new Class[] { interf },
                                          new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                StringBuilder url = new StringBuilder();
                // FullUri takes precedence when a method carries both annotations.
                FullUri fullUri = method.getAnnotation(FullUri.class);
                CombinationUri uri = method.getAnnotation(CombinationUri.class);
                if (fullUri != null) {
                    url.append(fullUri.value());
                } else if (uri != null) {
                    String scheme = uri.scheme();
                    String host = uri.host();
                    String port = uri.port();
                    String path = uri.path();
                    url.append(scheme).append("://")
                       .append(host).append(TextUtils.isEmpty(port) ? "" : (":" + port))
                       .append(TextUtils.isEmpty(path) ? "" : (path.startsWith("/") ? path : "/" + path));
                } else {
                    // Any method without a URI annotation ends here, including equals, hashCode
                    // and toString called on the proxy.
                    throw new IllegalArgumentException("");
                }
                Annotation[][] paramAnnos = method.getParameterAnnotations();
                int count = 0;
                HashMap<String, Object> intentExtras = new HashMap<>();
                for (int i = 0; i < paramAnnos.length; ++i) {
                    Annotation[] annos = paramAnnos[i];
                    // The loop stops at the first parameter with no annotations, so annotated
                    // parameters after it are not used; only the first annotation of each
                    // parameter is examined.
                    if (annos == null || annos.length == 0) {
                        break;
                    }
                    Annotation anno = annos[0];
                    if (anno instanceof UriParam) {
                        // The first UriParam opens the query with "?" and later ones use "&". For
                        // example, id=5 then n="a" gives "?id=5&n=a". Values are converted with
                        // toString and URI-encoded.
                        url.append(count == 0 ? "?" : "&");
                        ++count;
                        url.append(((UriParam) anno).value())
                           .append("=").append(Uri.encode(String.valueOf(args[i])));
                    } else if (anno instanceof IntentExtrasParam) {
                        // Repeated keys keep the later argument because the map overwrites earlier
                        // entries.
                        intentExtras.put(((IntentExtrasParam) anno).value(), args[i]);
                    }
                }
                launch(url.toString(), intentExtras, requestCode);
                // Always returns null, so a proxied method declared with a primitive return type
                // would throw NullPointerException on unboxing.
                return null;
            }
        });
        return target;
    }
}
