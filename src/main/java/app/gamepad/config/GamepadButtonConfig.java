/*
 * Maps string button keys to paired JSON input instructions for press and release, and maps
 * composite controls to a config class and a view class that are built by reflection. The static
 * table is filled once when the class loads, and every static method reads it by exact key. A JSON
 * layout string goes to parseButtonModels, which accepts an array or a single object and hands
 * each object to parseButtonModel. That method picks the config class from the object's "key"
 * member and fills it with Gson. createButton then turns each config into a view whose public
 * constructor takes a Context and that config. createButtonModel and createAction build configs
 * from a key alone, calling configure instead of reading layout JSON.
 */
package app.gamepad.config;

import android.content.Context;

import gamepad.config.BaseConfig;
import gamepad.config.ButtonConfig;
import gamepad.config.DpadConfig;
import gamepad.config.StickConfig;
import gamepad.config.TriggerConfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcrgamepad.button.ButtonInterface;
import com.tencent.tcrgamepad.button.DpadButton;
import com.tencent.tcrgamepad.button.StickButton;
import com.tencent.tcrgamepad.button.TriggerButton;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Has no instance state; every member is static, so all callers in the process share one lookup
 * table.
 */
public class GamepadButtonConfig {
    // Button key -> down/up instructions, plus model and view classes for composite controls
    public static final HashMap<String, ButtonInfo> buttons = new HashMap<>();
    static {
        // Press and release differ only in the down flag, true or false; getButtonJson selects one
        // of the two strings by its isDown argument.
        buttons.put("mouse_left", new ButtonInfo("{\"type\": \"mouseleft\",\"down\": true}", "{\"type\": \"mouseleft\",\"down\": false}"));
        buttons.put("mouse_right", new ButtonInfo("{\"type\": \"mouseright\",\"down\": true}", "{\"type\": \"mouseright\",\"down\": false}"));
        buttons.put("mouse_middle", new ButtonInfo("{\"type\": \"mousemiddle\",\"down\": true}", "{\"type\": \"mousemiddle\",\"down\": false}"));

        // Scroll entries have an empty release instruction, so getButtonJson(key, false) returns
        // "" here, not null. Callers that need to tell an unknown key from a no-op release must
        // test for null, not for empty. Each press carries a delta of 1 or -1.
        buttons.put("mouse_scroll_up", new ButtonInfo("{\"type\": \"mousescroll\",\"delta\": 1}", ""));
        buttons.put("mouse_scroll_down", new ButtonInfo("{\"type\": \"mousescroll\",\"delta\": -1}", ""));

        // Each keyboard entry repeats the same key number in both instructions; editing one string
        // without the other would release a different key than was pressed.
        buttons.put("keyboard_Esc", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 27}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 27}"));
        buttons.put("keyboard_F1", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 112}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 112}"));
        buttons.put("keyboard_F2", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 113}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 113}"));
        buttons.put("keyboard_F3", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 114}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 114}"));
        buttons.put("keyboard_F4", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 115}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 115}"));
        buttons.put("keyboard_F5", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 116}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 116}"));
        buttons.put("keyboard_F6", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 117}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 117}"));
        buttons.put("keyboard_F7", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 118}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 118}"));
        buttons.put("keyboard_F8", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 119}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 119}"));
        buttons.put("keyboard_F9", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 120}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 120}"));
        buttons.put("keyboard_F10", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 121}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 121}"));
        buttons.put("keyboard_F11", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 122}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 122}"));
        buttons.put("keyboard_F12", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 123}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 123}"));

        buttons.put("keyboard_`", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 192}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 192}"));
        buttons.put("keyboard_0", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 48}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 48}"));
        buttons.put("keyboard_1", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 49}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 49}"));
        buttons.put("keyboard_2", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 50}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 50}"));
        buttons.put("keyboard_3", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 51}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 51}"));
        buttons.put("keyboard_4", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 52}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 52}"));
        buttons.put("keyboard_5", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 53}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 53}"));
        buttons.put("keyboard_6", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 54}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 54}"));
        buttons.put("keyboard_7", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 55}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 55}"));
        buttons.put("keyboard_8", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 56}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 56}"));
        buttons.put("keyboard_9", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 57}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 57}"));
        buttons.put("keyboard_-", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 189}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 189}"));
        buttons.put("keyboard_=", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 187}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 187}"));
        // Key names and numbers are taken as they stand; the lookup never checks that a name and
        // its number agree.
        buttons.put("keyboard_Delete", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 8}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 8}"));

        buttons.put("keyboard_Tab", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 9}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 9}"));

        buttons.put("keyboard_q", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 81}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 81}"));
        buttons.put("keyboard_w", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 87}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 87}"));
        buttons.put("keyboard_e", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 69}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 69}"));
        buttons.put("keyboard_r", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 82}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 82}"));
        buttons.put("keyboard_t", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 84}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 84}"));
        buttons.put("keyboard_y", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 89}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 89}"));
        buttons.put("keyboard_u", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 85}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 85}"));
        buttons.put("keyboard_i", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 73}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 73}"));
        buttons.put("keyboard_o", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 79}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 79}"));
        buttons.put("keyboard_p", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 80}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 80}"));
        buttons.put("keyboard_[", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 219}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 219}"));
        buttons.put("keyboard_]", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 221}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 221}"));
        buttons.put("keyboard_\\", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 220}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 220}"));
        buttons.put("keyboard_Enter", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 13}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 13}"));

        buttons.put("keyboard_CapsLock", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 20}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 20}"));

        buttons.put("keyboard_a", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 65}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 65}"));
        buttons.put("keyboard_s", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 83}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 83}"));
        buttons.put("keyboard_d", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 68}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 68}"));
        buttons.put("keyboard_f", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 70}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 70}"));
        buttons.put("keyboard_g", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 71}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 71}"));
        buttons.put("keyboard_h", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 72}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 72}"));
        buttons.put("keyboard_j", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 74}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 74}"));
        buttons.put("keyboard_k", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 75}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 75}"));
        buttons.put("keyboard_l", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 76}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 76}"));
        buttons.put("keyboard_;", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 186}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 186}"));
        buttons.put("keyboard_'", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 222}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 222}"));

        // Shift_L and Shift_R hold identical instruction pairs, as Ctrl_L/Ctrl_R and Alt_L/Alt_R
        // do below, so the sent JSON carries nothing that tells the left and right keys apart.
        buttons.put("keyboard_Shift_L", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 16}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 16}"));
        buttons.put("keyboard_Shift_R", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 16}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 16}"));
        buttons.put("keyboard_z", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 90}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 90}"));
        buttons.put("keyboard_x", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 88}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 88}"));
        buttons.put("keyboard_c", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 67}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 67}"));
        buttons.put("keyboard_v", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 86}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 86}"));
        buttons.put("keyboard_b", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 66}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 66}"));
        buttons.put("keyboard_n", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 78}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 78}"));
        buttons.put("keyboard_m", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 77}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 77}"));
        buttons.put("keyboard_,", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 188}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 188}"));
        buttons.put("keyboard_.", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 190}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 190}"));
        buttons.put("keyboard_/", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 191}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 191}"));

        buttons.put("keyboard_Ctrl_L", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 17}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 17}"));
        buttons.put("keyboard_Ctrl_R", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 17}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 17}"));
        buttons.put("keyboard_Alt_L", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 18}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 18}"));
        buttons.put("keyboard_Alt_R", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 18}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 18}"));
        buttons.put("keyboard_Space", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 32}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 32}"));

        // These keys contain arrow characters, not ASCII, so a lookup must pass exactly the same
        // characters, for example "keyboard_↑".
        buttons.put("keyboard_↑", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 38}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 38}"));
        buttons.put("keyboard_←", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 37}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 37}"));
        buttons.put("keyboard_↓", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 40}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 40}"));
        buttons.put("keyboard_→", new ButtonInfo("{\"type\": \"keyboard\",\"down\": true,\"key\": 39}", "{\"type\": \"keyboard\",\"down\": false,\"key\": 39}"));

        // Gamepad entries use the three-argument constructor with true. Each key value is a single
        // power of two: 1, 2, 4 and 8 here, up to 32768 for gamepad_y.
        buttons.put("gamepad_↑", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 1}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 1}", true));
        buttons.put("gamepad_↓", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 2}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 2}", true));
        buttons.put("gamepad_←", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 4}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 4}", true));
        buttons.put("gamepad_→", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 8}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 8}", true));

        buttons.put("gamepad_a", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 4096}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 4096}", true));
        buttons.put("gamepad_b", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 8192}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 8192}", true));
        buttons.put("gamepad_x", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 16384}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 16384}", true));
        buttons.put("gamepad_y", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 32768}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 32768}", true));

        buttons.put("gamepad_lb", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 256}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 256}", true));
        buttons.put("gamepad_rb", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 512}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 512}", true));

        buttons.put("gamepad_l3", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 64}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 64}", true));
        buttons.put("gamepad_r3", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 128}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 128}", true));

        buttons.put("gamepad_start", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 16}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 16}", true));
        buttons.put("gamepad_select", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 32}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 32}", true));

        // The ps4 face-button entries reuse the exact values of gamepad_a through gamepad_y. For
        // example, gamepad_ps4_a and gamepad_a both send key 4096, so their instructions are
        // identical.
        buttons.put("gamepad_ps4_a", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 4096}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 4096}", true));
        buttons.put("gamepad_ps4_b", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 8192}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 8192}", true));
        buttons.put("gamepad_ps4_x", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 16384}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 16384}", true));
        buttons.put("gamepad_ps4_y", new ButtonInfo("{\"type\": \"gamepadkey\",\"down\": true,\"key\": 32768}", "{\"type\": \"gamepadkey\",\"down\": false,\"key\": 32768}", true));

        // Composite entries carry empty instructions, so getButtonJson returns "" for both
        // directions; they are meant to be built through modelClass and buttonClass. dpad_xbox
        // differs from the other two dpad entries only in its final flag.
        buttons.put("dpad_wdsa", new ButtonInfo("", "", DpadConfig.class, DpadButton.class, false));
        buttons.put("dpad_↑→↓←", new ButtonInfo("", "", DpadConfig.class, DpadButton.class, false));
        buttons.put("dpad_xbox", new ButtonInfo("", "", DpadConfig.class, DpadButton.class, true));
        buttons.put("stick_left", new ButtonInfo("", "", StickConfig.class, StickButton.class, true));
        buttons.put("stick_right", new ButtonInfo("", "", StickConfig.class, StickButton.class, true));
        // Both trigger entries share TriggerConfig and TriggerButton; only the key string
        // separates them.
        buttons.put("trigger_lt_max", new ButtonInfo("", "", TriggerConfig.class, TriggerButton.class, true));
        buttons.put("trigger_rt_max", new ButtonInfo("", "", TriggerConfig.class, TriggerButton.class, true));
    }

    /**
     * A null or empty key returns null before the map is touched. An unknown key also returns
     * null, so null covers both invalid and unregistered keys.
     */
    public static ButtonInfo getButtonInfo(String key) {
        if (key == null || key.length() == 0) return null;
        return buttons.get(key);
    }

    /**
     * Returns null for a null, empty or unknown key. For a known key it returns the stored string
     * as is, which may be "" as shown above.
     */
    public static String getButtonJson(String key, boolean isDown) {
        if (key == null || key.length() == 0) return null;

        ButtonInfo buttonInfo = buttons.get(key);
        if (buttonInfo == null) return null;
        return isDown ? buttonInfo.downInstruction : buttonInfo.upInstruction;
    }

    /**
     * Builds a config for a registered key without any layout JSON, relying on the model to fill
     * itself from the key.
     */
    public static BaseConfig createButtonModel(String key) {
        ButtonInfo buttonInfo = getButtonInfo(key);
        if (buttonInfo == null) return null;

        BaseConfig model= null;
        try {
            // newInstance needs an accessible no-argument constructor on modelClass. The cast
            // assumes that class extends BaseConfig.
            model = (BaseConfig) buttonInfo.modelClass.newInstance();
            // configure runs only after construction succeeds, so a partially built model is never
            // returned from this path.
            model.configure(key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Returns null after printing the trace if either reflective exception occurs. Exceptions
        // of other types, including any thrown by configure, are not caught here and reach the
        // caller.
        return model;
    }

    /**
     * Works like createButtonModel but casts to ButtonConfig and passes caller-supplied JSON to
     * configure(key, json). It returns null when the key is unregistered or reflection fails.
     */
    public static ButtonConfig createAction(String key, String json) {
        ButtonInfo buttonInfo = getButtonInfo(key);
        if (buttonInfo == null) return null;

        ButtonConfig model = null;
        try {
            // The cast to ButtonConfig holds only when the registered modelClass is a
            // ButtonConfig.
            model = (ButtonConfig) buttonInfo.modelClass.newInstance();
            model.configure(key, json);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Looks up the view class through the model's key, so the model must be non-null, and its key
     * field must name a registered entry.
     */
    public static ButtonInterface createButton(Context context, BaseConfig model) {
        ButtonInfo buttonInfo = getButtonInfo(model.key);
        if (buttonInfo == null) {
            // An unregistered key is only warned about, and the caller receives null.
            LogUtils.w("TCGGamepad", "createButton buttonInfo is null, model.key:" + model.key);
            return null;
        }

        ButtonInterface button = null;
        try {
            // getConstructor finds only a public constructor whose parameter types equal (Context,
            // model's runtime class) exactly. For example, a StickConfig model with key stick_left
            // resolves StickButton(Context, StickConfig). A subclass of StickConfig would not
            // match that signature, and the call would end in NoSuchMethodException.
            button = (ButtonInterface) buttonInfo.buttonClass.getConstructor(Context.class, model.getClass()).newInstance(context, model);
        } catch (InvocationTargetException e) {
            // Any of the four caught reflective exceptions leaves button null after printing its
            // trace; the check below then reports the failure.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A null result at this point can only come from a caught reflective failure, so it is
        // logged as an error, with the ButtonInfo included for context.
        if (button == null) {
            LogUtils.e("TCGGamepad", "createButton failed, model.key:" + model.key + " buttonInfo:" + buttonInfo);
        } else {
            LogUtils.d("TCGGamepad", "createButton button:" + buttonInfo.buttonClass.toString());
        }
        // May return null; callers must check before adding the view.
        return button;
    }

    /**
     * Accepts either a JSON array of button objects or a single object and always returns a list
     * for non-empty input. Elements that cannot be turned into a model are logged and left out.
     */
    public static List<BaseConfig> parseButtonModels(String jsonCfg) {
        // Null or empty input returns null, not an empty list. A string that holds only whitespace
        // passes this check and reaches the parser.
        if (jsonCfg == null || jsonCfg.length() == 0) {
            LogUtils.w("TCGGamepad", "parseJsonCfg cfg is null");
            return null;
        }
        // Surrounding whitespace is trimmed before parsing. Malformed JSON makes the Gson parser
        // throw, and this method does not catch that exception.
        JsonElement allJsonObject = new JsonParser().parse(jsonCfg.trim());
        ArrayList<BaseConfig> result = new ArrayList<BaseConfig>();
        // An array is walked element by element; any other top-level value, object or not, goes to
        // parseButtonModel as one element.
        if (allJsonObject.isJsonArray()) {
            Iterator<JsonElement> it = allJsonObject.getAsJsonArray().iterator();
            while (it.hasNext()) {
                JsonElement jsonObject = it.next();
                BaseConfig model = parseButtonModel(jsonObject);
                // A failed element is skipped rather than aborting the whole list. For example,
                // [{"key":"stick_left"}, 5] yields one model and logs a warning for 5.
                if (model != null) {
                    result.add(model);
                } else {
                    LogUtils.w("TCGGamepad", "parseJsonCfg parseJsonObject model is null, jsonObj:" + jsonObject);
                }
            }
        } else {
            // A single object that fails to parse leaves the result empty instead of null, unlike
            // the null-input case above.
            BaseConfig model = parseButtonModel(allJsonObject);
            if (model != null) {
                result.add(model);
            } else {
                LogUtils.w("TCGGamepad", "parseJsonCfg parseJsonObject model is null, allJsonObject:" + allJsonObject);
            }
        }
        // The result keeps the order of the source array and may be empty.
        return result;
    }

    /**
     * Turns one JSON object into the config class registered for its "key" member. It returns null
     * when the element is not an object, has no key, or names an unregistered key.
     */
    public static BaseConfig parseButtonModel(JsonElement element) {
        if (!element.isJsonObject()) {
            LogUtils.w("TCGGamepad", "parseJsonObject is not isJsonObject, element:" + element);
            return null;
        }
        JsonObject jsonObject = element.getAsJsonObject();
        // A new Gson instance is made on each call; nothing is shared between calls.
        Gson gson = new Gson();
        // The "key" member must be present because it alone selects the model class.
        if (jsonObject.get("key") == null) {
            LogUtils.w("TCGGamepad", "parseJsonObject key is null, element:" + element);
            return null;
        }
        // The key value is read as a string and looked up exactly, so an empty or unknown key
        // returns null with a warning that includes the whole element.
        ButtonInfo buttonInfo = getButtonInfo(jsonObject.get("key").getAsString());
        if (buttonInfo == null) {
            LogUtils.w("TCGGamepad", "parseJsonObject getButtonInfo is null, element:" + element);
            return null;
        }
        // Gson maps the object's member names onto modelClass fields, including "key" itself.
        // configure is not called here, so the model's state comes only from the JSON, unlike
        // createButtonModel. The cast assumes the registered class extends BaseConfig.
        return (BaseConfig) gson.fromJson(jsonObject, buttonInfo.modelClass);
    }
}
