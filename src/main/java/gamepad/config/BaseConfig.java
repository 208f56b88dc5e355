/*
 * Holds a control's key, position and size as strings, with a Gson deep copy and a configure hook
 * that subclasses override.
 */
package gamepad.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BaseConfig {

    public String left;

    public String top;

    public String width;

    public String height;

    @SerializedName("key")
    public String key;

    @Override
    public BaseConfig clone() {
        Gson gson = new Gson();
        String jsons = gson.toJson(this);
        if (jsons != null && jsons.length() >= 3) {
            // Deserializing into getClass() keeps the runtime subclass, so subclass fields survive
            // the copy.
            return gson.fromJson(jsons, this.getClass());
        } else {
            return null;
        }
    }

    public void configure(String key) {
    }
}
