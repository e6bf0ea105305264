/*
 * Receives keyboard bounds and orientation, once per step and when done.
 */
package com.elsarix.extension.application.keyboard;

import android.graphics.Rect;

public interface KeyboardSizeChangeListener
{

    void onKeyboardSizeChanging( Rect bounds, int orientation );

    void onKeyboardSizeChanged( Rect bounds, int orientation );

}
