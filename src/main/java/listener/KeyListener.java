package listener;

/**
 * 定义统一的按键监听事件接口
 */
public interface KeyListener {
    /**
     * isOnDown is true on press and false on release.
     */
    public void onKey(int keyCode, boolean isOnDown, boolean isShift);
}
