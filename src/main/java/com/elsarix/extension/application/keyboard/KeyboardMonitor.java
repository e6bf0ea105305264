package com.elsarix.extension.application.keyboard;

/**
 * Follows the soft keyboard and reports its bounds.
 */
public interface KeyboardMonitor
{

    void setKeyboardHeightListener( KeyboardSizeChangeListener listener );

    int getKeyboardWidth();

    /**
     * The height is 0 while no keyboard is shown or when the monitor is closed.
     */
    int getKeyboardHeight();

    int getKeyboardX();

    int getKeyboardY();

}
