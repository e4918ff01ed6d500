/*
 * Collects key-value pairs into one JSONObject and hands its text, with a result code, to the
 * plug-in's sendResult, which passes both on to the game's listener. A builder is made per result
 * with createJson, filled by chained append calls, then sent once.
 */
package com.renvanex.ymnsdk.feature;

import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON result and sends its text through the plug-in's sendResult. */
public class YmnDataBuilder {

    private final YmnChannelInterface plugin;
    private final JSONObject json = new JSONObject();

    private YmnDataBuilder(YmnChannelInterface plugin) {
        this.plugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnChannelInterface plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, Object value) {
        try {
            // JSONObject.put throws JSONException for a non-finite number such as NaN, which is
            // rethrown as IllegalArgumentException.
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void sendResult(int code) {
        plugin.sendResult(code, json.toString());
    }
}
