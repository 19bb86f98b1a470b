package com.pelvatec.patriarch.ui.record.keyboard;

/**
 * 键盘是否开启 监听类
 */
public interface OnKeyboardChangedListener {
    /**
     * 键盘显示 消息回调
     * @param keyboardShown 当前键盘状态，显示是true 关闭时false
     */
    void onKeyboardChanged(boolean keyboardShown, int height, int width, int bottom);
}
