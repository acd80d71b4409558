/*
 * Wraps org.json with exception-free put, typed reads with defaults, nested DataItem filling,
 * DataEntity extras storing, and UTF-8 reads and writes of a JSON object in an app-private file.
 */
package obnerel.li.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.common.data.DataItem;
import obnerel.li.framework.base.DataEntity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JsonUtils {
    /**
     * A JSONException, such as for a NaN or infinite double, is printed and dropped; a null value
     * removes the key.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject json, String key, String def) {
        return json.optString(key, def);
    }

    /**
     * A missing key or a value that cannot be read as a number gives def.
     */
    public static int getInt(JSONObject json, String key, int def) {
        return json.optInt(key, def);
    }

    public static long getLong(JSONObject json, String key, long def) {
        return json.optLong(key, def);
    }

    public static double getDouble(JSONObject json, String key, double def) {
        return json.optDouble(key, def);
    }

    /**
     * 用 key 下的对象填充 item；没有时不动。
     */
    public static void readObject(JSONObject json, String key, DataItem item) {
        // A null json or a value that is not an object also leaves item untouched.
        JSONObject value = json == null ? null : json.optJSONObject(key);
        if (value != null) {
            item.parse(value);
        }
    }

    /**
     * 把对象的 JSON（DataEntity.getExtras）放到 key 下。
     */
    public static void putObject(JSONObject json, String key, Object value) {
        // Any other value, null included, writes nothing.
        if (value instanceof DataEntity) {
            put(json, key, ((DataEntity) value).getExtras());
        }
    }

    /**
     * 读取私有文件中的 JSON，没有或损坏时返回空对象。
     */
    public static JSONObject readJson(Context context, String file) {
        // A missing file, a read error or malformed text all give a fresh empty object, so callers
        // cannot tell them apart.
        try (InputStream in = context.openFileInput(file)) {
            return readJson(in);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Reads to end of stream in 4096-byte chunks and decodes UTF-8. The caller still owns and
     * closes in. It throws if the text is not a JSON object.
     */
    public static JSONObject readJson(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    public static boolean writeJson(Context context, String file, JSONObject json) {
        // MODE_PRIVATE replaces the whole file; false means the write failed.
        try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
