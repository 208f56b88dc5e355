/*
 * Hosts a transparent layout that switches between a touch gamepad view and an editing overlay
 * built from the same JSON button list, and forwards button presses to a TcrSession. showGamepad
 * and editGamepad parse the JSON, replace their own child view and hide the other one. The editor
 * reports back through OnEditListener, with the edited list as JSON. Button views call onSend with
 * a JSON instruction, and its type prefix picks the handler that makes a mouse, keyboard, gamepad
 * key, stick or trigger call on the session. The first layout pass also sets the shared button
 * scale from this view's width.
 */
package com.tencent.tcrgamepad;

import app.gamepad.config.ButtonInfo;
import app.gamepad.config.ButtonUtil;
import app.gamepad.config.GamepadButtonConfig;
import app.gamepad.edit.BaseEditView;
import app.overlay.GamepadOverlayView;
import app.overlay.GamepadTouchView;
import gamepad.config.BaseConfig;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.Gamepad;
import com.tencent.tcr.sdk.api.Mouse;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcrgamepad.button.ButtonInterface;
import com.tencent.tcrgui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GamepadManager extends RelativeLayout implements ButtonInterface.InstructionListener {
    /**
     * Returned by version() and written into the show and edit log lines.
     */
    private static final String kVersion = "2.0";
    private static final String TAG = "TCRGamepadManager";

    /**
     * Set on the first onLayout, so the scale is computed once even if the view later changes
     * width.
     */
    private boolean isInited = false;
    private GamepadTouchView mGamepad;
    private GamepadOverlayView mEditor;
    private OnEditListener mEditListener;
    /**
     * Only the (Context, TcrSession) constructor sets this. Without it, onSend drops every
     * instruction.
     */
    private TcrSession mSession;
    /**
     * Kept so that every gamepad view created later by showGamepad gets the same delegate.
     */
    private IGamepadTouchDelegate mGamePadTouchDelegate;

    public GamepadManager(Context context, TcrSession session) {
        this(context);
        mSession = session;
    }

    public GamepadManager(Context context) {
        this(context, null, 0);
    }

    public GamepadManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamepadManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public static String version() {
        return kVersion;
    }

    private void innerShowGamepad(List<BaseConfig> buttonModels) {
        LogUtils.i(TAG, "(Version:" + kVersion + ") show gamepad with button " +
                (buttonModels == null ? "null" : buttonModels.size()));
        // Each call builds a new view, and the old one is removed first, so at most one gamepad
        // view is a child.
        if (this.mGamepad != null) {
            removeView(this.mGamepad);
            this.mGamepad = null;
        }
        this.mGamepad = new GamepadTouchView(getContext(), null, 0);
        this.mGamepad.setOnInstructionListener(this); // 设置按键的发送数据时，监听回调
        this.mGamepad.setGamePadTouchDelegate(mGamePadTouchDelegate);
        // 创建RelativeLayout.LayoutParams对象，并设置为MATCH_PARENT
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.mGamepad.setLayoutParams(layoutParams);
        this.mGamepad.buttonData = buttonModels;
        // hasXboxButton marks a layout holding at least one xbox button, and needConnected reports
        // it. A null list or null entries leave it false.
        if (buttonModels != null) {
            for (BaseConfig button : buttonModels) {
                if (button != null && button.key != null) {
                    ButtonInfo buttonInfo = GamepadButtonConfig.getButtonInfo(button.key);
                    if (buttonInfo != null && buttonInfo.xboxButton) {
                        this.mGamepad.hasXboxButton = true;
                        break;
                    }
                }
            }
        }
        // Index 0 puts the gamepad beneath an editor view, which is added last and so drawn on
        // top.
        this.addView(mGamepad, 0);
        if (this.mEditor != null) this.mEditor.setVisibility(INVISIBLE);  // 隐藏 Editor
    }

    private void innerShowEditor(List<BaseConfig> buttonModels) {
        LogUtils.i(TAG, "(Version:" + kVersion + ") edit gamepad with button " +
                (buttonModels == null ? "null" : buttonModels.size()));
        if (this.mEditor != null) {
            this.removeView(this.mEditor);
            this.mEditor = null;
        }
        this.mEditor = new GamepadOverlayView(getContext(), null, 0);
        this.mEditor.setOnEditListener(new BaseEditView.OnEditListener() {
            @Override
            public void onEdit(boolean isOK, List<BaseConfig> buttonConfig) {
                // OK and cancel both hide the editor. The gamepad view, hidden when editing began,
                // stays hidden until showGamepad runs again.
                mEditor.setVisibility(INVISIBLE);
                if (mEditListener != null) {
                    String configText = null;
                    if (isOK) {
                        // 用户点击了OK按钮
                        configText = new Gson().toJson(buttonConfig);
                    }
                    // configText is null on cancel and holds the edited list as Gson JSON on OK.
                    mEditListener.onFinishEdit(isOK, configText);
                }
            }
        });

        // An empty layout parses to null; the editor starts with no buttons then.
        this.mEditor.savedButtons = buttonModels != null ? buttonModels : new ArrayList<BaseConfig>();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.mEditor.setBackground(getResources().getDrawable(R.drawable.black_back));
        // Added without an index, so it sits above the gamepad view.
        this.addView(mEditor, layoutParams);
        if (this.mGamepad != null) this.mGamepad.setVisibility(INVISIBLE);   // 隐藏 GamePad
    }

    /**
     * Maps type lt or rt to the matching Gamepad.KeyType by upper-casing it. Locale.ENGLISH keeps
     * the result independent of the device language. x carries the trigger value and down the
     * press state.
     */
    private void handleTriggerEvent(String eventType, JSONObject events) {
        // JoyStickType: LT / RT
        Gamepad.KeyType controllerButton = Gamepad.KeyType.valueOf(eventType.toUpperCase(Locale.ENGLISH));
        Integer value = (Integer) getJsonValue(events, "x");
        boolean isPress = (Boolean) getJsonValue(events, "down");
        mSession.getGamepad().onGamepadTrigger(controllerButton, value, isPress);
    }

    /**
     * Any axis type other than axisleft drives the right stick, so axisright and unknown axis
     * names both map to RS. x and y are passed as sent, which from StickButton is within ±32767.
     */
    private void handleAxisEvent(String eventType, JSONObject events) {
        // JoyStickType: axisleft / axisright
        Gamepad.KeyType stickType = eventType.equals("axisleft") ? Gamepad.KeyType.LS : Gamepad.KeyType.RS;
        Integer valueX = (Integer) getJsonValue(events, "x");
        Integer valueY = (Integer) getJsonValue(events, "y");
        mSession.getGamepad().onGamepadStick(stickType, valueX, valueY);
    }

    /**
     * key and down are taken straight from the instruction without any mapping.
     */
    private void handleGamePadKeyEvent(JSONObject events) {
        Integer key = (Integer) getJsonValue(events, "key");
        boolean isPress = (Boolean) getJsonValue(events, "down");
        mSession.getGamepad().onGamepadKey(key, isPress);
    }

    private void handleKeyboardEvent(JSONObject events) {
        int keyboardValue = (Integer) getJsonValue(events, "key");
        boolean isPress = (Boolean) getJsonValue(events, "down");
        String name = (String) getJsonValue(events, "name");
        // For key values 16, 17 and 18, the side comes from the last character of name: L selects
        // the left key and any other character the right one. All other keys use the two-argument
        // call.
        if (keyboardValue == 16 || keyboardValue == 17 || keyboardValue == 18) {
            boolean isLeft = name.charAt(name.length() - 1) == 'L';
            mSession.getKeyboard().onKeyboard(keyboardValue, isPress, isLeft);
        } else {
            mSession.getKeyboard().onKeyboard(keyboardValue, isPress);
        }
    }

    private void handleMouseEvent(String eventType, JSONObject events) {
        // Checked first because the "mousescroll" type would also reach the button branch.
        if (eventType.equals("mousescroll")) {
            Number delta = (Number) getJsonValue(events, "delta");
            mSession.getMouse().onMouseScroll(delta.floatValue());
        } else {
            // substring(5) drops the five-letter mouse prefix, so a type such as mouseleft becomes
            // LEFT for the enum lookup.
            Mouse.KeyType mouseButton = Mouse.KeyType.valueOf(eventType.substring(5).toUpperCase(Locale.ENGLISH));
            boolean isPress = (Boolean) getJsonValue(events, "down");
            mSession.getMouse().onMouseKey(mouseButton, isPress);
        }
    }

    /**
     * A missing key or a failed read is logged and returns null instead of throwing. The handlers
     * cast the result directly.
     */
    private Object getJsonValue(JSONObject json, String key) {
        Object ret = null;
        try {
            ret = json.get(key);
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse event failed,Event=" + json + "\n error=" + e.getMessage());
        }
        return ret;
    }

    public void setEditListener(OnEditListener editListener) {
        this.mEditListener = editListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once per manager. The ButtonUtil fields it writes are static, so the value is
        // shared with every other manager and button.
        if (!isInited) {
            isInited = true;
            // 获取逻辑分辨率
            int width = getWidth();
            //  如果不同，重置button在不同分辨率下的size
            if (ButtonUtil.referenceSize != width) {
                ButtonUtil.referenceSize = width;
                // Sizes are defined for a 1920-wide screen, so a 1080-wide view gives 1080 / 1920
                // = 0.5625.
                ButtonUtil.scaleFactor = width / 1920f;     // 按照1920为基准正方向
            }
        }
    }

    /***
     * 展示GamePad
     * @param json   自定义的json格式文字
     */
    public void showGamepad(String json) {
        // parseButtonModels may return null. innerShowGamepad logs it as null and leaves
        // hasXboxButton false.
        List<BaseConfig> buttonModels = GamepadButtonConfig.parseButtonModels(json);
        innerShowGamepad(buttonModels);
    }

    /**
     * True only while a gamepad view exists and its layout holds a button marked xboxButton.
     * Before the first showGamepad it is false.
     */
    public boolean needConnected() {
        return this.mGamepad != null && this.mGamepad.hasXboxButton;
    }

    /***
     * 展示编辑控件
     * @param json   自定义的json格式文字
     */
    public void editGamepad(String json) {
        List<BaseConfig> buttonModels = GamepadButtonConfig.parseButtonModels(json);
        innerShowEditor(buttonModels);
    }

    /***
     * 设置GamePad事件代理，可由外部拦截TouchEvent事件
     * @param delegate   delegate
     */
    public void setGamePadTouchDelegate(IGamepadTouchDelegate delegate) {
        // The delegate is stored for later showGamepad calls, and the current view gets it too.
        this.mGamePadTouchDelegate = delegate;
        if (this.mGamepad != null) {
            this.mGamepad.setGamePadTouchDelegate(delegate);
        }
    }

    /**
     * 按键回调接口
     */
    @Override
    public void onSend(String instruction) {
        // This is the case for every constructor except the one taking a TcrSession.
        if (mSession == null) {
            LogUtils.w(TAG, "onSend() mSession = null");
            return;
        }
        JSONObject json = null;
        String eventType = "";
        // An empty or unparsable instruction leaves eventType empty. That matches none of the
        // branches below, so the instruction is ignored after the log.
        if (!TextUtils.isEmpty(instruction)) {
            try {
                json = new JSONObject(instruction);
                eventType = json.getString("type");
            } catch (JSONException e) {
                LogUtils.e(TAG, "sendClickInstruction() json parse fail. instruction=" + instruction);
            }
        }
        // Prefixes are tested in order and the first match wins. Only lt and rt are compared
        // whole.
        if (eventType.startsWith("mouse")) {
            handleMouseEvent(eventType, json);
        } else if (eventType.startsWith("keyboard")) {
            handleKeyboardEvent(json);
        } else if (eventType.startsWith("gamepad")) {
            handleGamePadKeyEvent(json);
        } else if (eventType.startsWith("axis")) {
            handleAxisEvent(eventType, json);
        } else if (eventType.equals("lt") || eventType.equals("rt")) {
            handleTriggerEvent(eventType, json);
        }
    }

    /***
     * 监听编辑完成的监听器
     */
    public interface OnEditListener {
        /**
         * saved is the editor's OK flag, and configText is null whenever saved is false.
         */
        void onFinishEdit(boolean saved, String configText);
    }
}
