/*
 * Persists Serializable objects in the "wegamesdk_data" preferences file under a caller key. put
 * writes the object with Java serialization, Base64-encodes it, encrypts that text with DES keyed
 * by the device identifier, and stores the hex string; get runs the same steps in reverse. Any
 * failure along either path makes put write nothing and get return null, so callers see a missing
 * value rather than an exception. Changing the device identifier or its storage makes older
 * entries unreadable.
 */
package com.tencent.wegame.opensdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DataStorage {
    /**
     * A null context is ignored; commit removes the entry synchronously before returning.
     */
    public static void remove(Context context, String key) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences(
                "wegamesdk_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Returns null for a missing key, a value that fails to decrypt, a stream that fails to
     * deserialize, or an object whose class differs from clazz.
     */
    public static <T extends Serializable> T get(Context context, String key,
                                                 Class<T> clazz) {
        if (context == null || TextUtils.isEmpty(key) || clazz == null)
            return null;

        SharedPreferences preferences = context.getSharedPreferences(
                "wegamesdk_data", Context.MODE_PRIVATE);

        String value = preferences.getString(key, "");
        if (TextUtils.isEmpty(value))
            return null;

        String deserializeValue = DES.decrypt(value,
                DES.getDeviceUuid(context.getApplicationContext()));
        if (TextUtils.isEmpty(deserializeValue))
            return null;

        return decodeObject(deserializeValue, clazz);
    }

    public static void put(Context context, String key, Object data) {
        if (context == null || TextUtils.isEmpty(key) || data == null)
            return;

        SharedPreferences preferences = context.getSharedPreferences(
                "wegamesdk_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        // A non-Serializable object makes writeObject throw, which encodeObject turns into "", so
        // nothing is stored.
        String serializeData = encodeObject(data);
        if (TextUtils.isEmpty(serializeData))
            return;

        String encryptData = DES.encrypt(serializeData,
                DES.getDeviceUuid(context.getApplicationContext()));
        if (TextUtils.isEmpty(encryptData))
            return;

        // An existing value under the same key is overwritten.
        editor.putString(key, encryptData);
        editor.commit();
    }

    private static <T extends Serializable> T decodeObject(String data,
                                                           Class<T> clazz) {
        // Base64.DEFAULT matches the flags used in encodeObject, so line breaks it inserted are
        // accepted here.
        if (TextUtils.isEmpty(data))
            return null;
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(data.getBytes(),
                Base64.DEFAULT));
        ObjectInputStream ois = null;
        T t = null;
        try {
            ois = new ObjectInputStream(bais);
            Object obj = ois.readObject();
            // Requires an exact class match, so an instance of a subclass of clazz is rejected and
            // null is returned.
            if (obj.getClass() == clazz) {
                t = (T) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bais.close();
            } catch (IOException e) {
                // do nothing
            }
        }

        return t;
    }

    /**
     * Returns "" on an IOException, which put treats the same as null.
     */
    private static String encodeObject(Object o) {
        if (o == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        String encodeObj = "";

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            encodeObj = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
        return encodeObj;
    }
}
