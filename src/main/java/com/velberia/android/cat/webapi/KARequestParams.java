/*
 * Holds request parameters in three maps and turns them into either a query string or an
 * MD5Util.md5Hex signature. The query is built from the text parameters plus the flattened object
 * parameters. For the signature, the sign parameters are sorted by key, joined as key=value pairs
 * with &, and passed to md5Hex. The two sets are separate, so a value must be put in both to
 * appear in the URL and also be signed.
 */
package com.velberia.android.cat.webapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.velberia.android.cat.utils.MD5Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KARequestParams implements Serializable {
    /**
     * Query parameters, emitted exactly as stored with no further encoding.
     */
    protected final ConcurrentHashMap<String, String> textParams = new ConcurrentHashMap();
    /**
     * Nested values that flattenParams expands into bracketed names when the query is built.
     */
    protected final ConcurrentHashMap<String, Object> objectParams = new ConcurrentHashMap();
    /**
     * Parameters that are signed but never appear in the query string.
     */
    protected final ConcurrentHashMap<String, String> signParams = new ConcurrentHashMap();

    public KARequestParams() {
    }

    /**
     * Recursively turns a value into name/value pairs, with digest as the name built so far (null
     * at the top). Example: the map {a: {b: 1}, c: [x, y]} yields a[b]=1, c[0]=x and c[1]=y.
     */
    private List<android.util.Pair<String, String>> flattenParams(String digest, Object object) {
        LinkedList params = new LinkedList();
        if (object instanceof Map) {
            Map sortedKeys = (Map) object;
            ArrayList sortedKeys1 = new ArrayList(sortedKeys.keySet());
            // Sorting is attempted only when the first key is Comparable, and then all keys must
            // be mutually comparable for Collections.sort to succeed.
            if (sortedKeys1.size() > 0 && sortedKeys1.get(0) instanceof Comparable) {
                Collections.sort(sortedKeys1);
            }

            Iterator keyIterator = sortedKeys1.iterator();

            while (true) {
                Object key;
                // Skips keys that are not Strings, along with null values; returns once the keys
                // run out.
                do {
                    if (!keyIterator.hasNext()) {
                        return params;
                    }

                    key = keyIterator.next();
                } while (!(key instanceof String));

                Object value = sortedKeys.get(key);
                if (value != null) {
                    params.addAll(this.flattenParams(digest == null ? (String) key : String.format(Locale.US, "%s[%s]", new Object[]{digest, key}), value));
                }
            }
        } else {
            int i;
            if (object instanceof List) {
                List list = (List) object;

                for (i = 0; i < list.size(); ++i) {
                    params.addAll(this.flattenParams(String.format(Locale.US, "%s[%d]", new Object[]{digest, Integer.valueOf(i)}), list.get(i)));
                }
            } else if (object instanceof Object[]) {
                Object[] array = (Object[]) ((Object[]) object);

                for (i = 0; i < array.length; ++i) {
                    params.addAll(this.flattenParams(String.format(Locale.US, "%s[%d]", new Object[]{digest, Integer.valueOf(i)}), array[i]));
                }
            } else if (object instanceof Set) {
                Iterator setIterator = ((Set) object).iterator();

                while (setIterator.hasNext()) {
                    Object item = setIterator.next();
                    params.addAll(this.flattenParams(digest, item));
                }
            } else {
                params.add(new Pair(digest, object.toString()));
            }

            return params;
        }
    }

    /**
     * Text parameters come first, in ConcurrentHashMap iteration order and not sorted; the
     * flattened object parameters follow.
     */
    public String buildQueryString() {
        LinkedList encodedAndSortedParams = new LinkedList();
        Iterator sb = this.textParams.entrySet().iterator();

        while (sb.hasNext()) {
            Entry urlPair = (Entry) sb.next();
            encodedAndSortedParams.add(new Pair(urlPair.getKey(), urlPair.getValue()));
        }

        encodedAndSortedParams.addAll(this.flattenParams((String) null, this.objectParams));
        StringBuffer sb1 = new StringBuffer();

        for (int i = 0; i < encodedAndSortedParams.size(); ++i) {
            Pair urlPair1 = (Pair) encodedAndSortedParams.get(i);
            // An empty value drops its pair, but the & after a pair depends only on its position.
            // So a=1 followed by an empty b gives "a=1&".
            if (urlPair1.first != null && !"".equals(urlPair1.second)) {
                sb1.append((String) urlPair1.first);
                sb1.append("=");
                sb1.append((String) urlPair1.second);
                if (i < encodedAndSortedParams.size() - 1) {
                    sb1.append("&");
                }
            }
        }

        return sb1.toString();
    }

    public String buildUrl(Context context, String baseUrl) {
        String queryString = this.buildQueryString();
        StringBuffer sb = new StringBuffer(queryString);
        // An empty query still yields baseUrl followed by "?".
        String url = baseUrl + "?" + sb.toString();
        return url;
    }

    /**
     * Builds the same string as sign(Context). Keys are ordered by String.compareTo, so uppercase
     * sorts first: SN, created, key, remark.
     */
    public String signMd5() {
        LinkedList encodedAndSortedParams = new LinkedList();
        Iterator sb = this.signParams.entrySet().iterator();

        while (sb.hasNext()) {
            Entry urlPair = (Entry) sb.next();
            encodedAndSortedParams.add(new Pair(urlPair.getKey(), urlPair.getValue()));
        }

        Collections.sort(encodedAndSortedParams, new Comparator<Pair<String, String>>() {
            public int compare(Pair<String, String> f, Pair<String, String> s) {
                return ((String) f.first).compareTo((String) s.first);
            }
        });
        StringBuffer sb1 = new StringBuffer();

        for (int i = 0; i < encodedAndSortedParams.size(); ++i) {
            Pair urlPair1 = (Pair) encodedAndSortedParams.get(i);
            if (urlPair1.second != null && !"".equals(urlPair1.second)) {
                sb1.append((String) urlPair1.first);
                sb1.append("=");
                sb1.append((String) urlPair1.second);
                if (i < encodedAndSortedParams.size() - 1) {
                    sb1.append("&");
                }
            }
        }

        return MD5Util.md5Hex(sb1.toString());
    }

    /**
     * Produces the signature that KAHttpParams puts in the query. For sign parameters SN=s,
     * remark=r and key=k, the hashed text is SN=s&key=k&remark=r.
     */
    public String sign(Context context) {
        LinkedList encodedAndSortedParams = new LinkedList();
        Iterator sb = this.signParams.entrySet().iterator();

        while (sb.hasNext()) {
            Entry urlPair = (Entry) sb.next();
            encodedAndSortedParams.add(new Pair(urlPair.getKey(), urlPair.getValue()));
        }

        Collections.sort(encodedAndSortedParams, new Comparator<Pair<String, String>>() {
            public int compare(Pair<String, String> f, Pair<String, String> s) {
                return ((String) f.first).compareTo((String) s.first);
            }
        });
        StringBuffer sb1 = new StringBuffer();

        for (int i = 0; i < encodedAndSortedParams.size(); ++i) {
            Pair urlPair1 = (Pair) encodedAndSortedParams.get(i);
            if (urlPair1.second != null && !"".equals(urlPair1.second)) {
                sb1.append((String) urlPair1.first);
                sb1.append("=");
                sb1.append((String) urlPair1.second);
                if (i < encodedAndSortedParams.size() - 1) {
                    sb1.append("&");
                }
            }
        }

        return MD5Util.md5Hex(sb1.toString());
    }

    /**
     * A null key or value is ignored, since ConcurrentHashMap would throw on it. An existing key
     * is overwritten.
     */
    public void putTextParam(String key, String value) {
        if (key != null && value != null) {
            this.textParams.put(key, value);
        }

    }

    public void putSignParam(String key, String value) {
        // Blank keys and empty or null values are ignored, and a null key throws from trim(). The
        // key is stored untrimmed.
        if (!TextUtils.isEmpty(key.trim()) && !TextUtils.isEmpty(value)) {
            this.signParams.put(key, value);
        }
    }
}
