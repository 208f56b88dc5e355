package listener;

/**
 * 定义统一的按键监听事件接口
 */
public interface KeyListener {
    /**
     * isKeyUp is true on release and false on press.
     */
    public void onKey(int keyCode, boolean isKeyUp, boolean isXboxKey);
}
