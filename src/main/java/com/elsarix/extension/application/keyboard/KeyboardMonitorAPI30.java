/*
 * Tracks the on-screen keyboard's position and size on API 30 (R) and later by hooking
 * window-insets animations on the activity's decor view. start() installs a callback: onStart
 * decides whether an animation involves the IME, onProgress recomputes the keyboard rectangle each
 * frame and reports it through onKeyboardSizeChanging, and onEnd recomputes it once more and
 * reports onKeyboardSizeChanged. The rectangle lives in _keyboardBounds, which the callback,
 * updateSystemUiVisibility() and the getters share. close() drops the listener and removes the
 * callback; below API 30 nothing updates the bounds, so the getters stay at zero.
 */
package com.elsarix.extension.application.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.widget.PopupWindow;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

import java.util.List;

public class KeyboardMonitorAPI30
        extends PopupWindow
        implements KeyboardMonitor
{
    private static final String TAG = KeyboardMonitorAPI30.class.getSimpleName();

    private static final boolean DEBUG  = false;

    private Activity                    _activity;
    private Handler                     _handler;
    private View                        _parentView;
    /**
     * Keyboard rectangle in decor-view coordinates, replaced by a new Rect on each successful
     * update, so a Rect already handed to the listener keeps its old values.
     */
    private Rect                        _keyboardBounds;

    /**
     * When null, the callback still updates _keyboardBounds but tells nobody.
     */
    private KeyboardSizeChangeListener  _listener;

    /**
     * True only while the current insets animation includes the IME; onProgress and onEnd do
     * nothing while it is false.
     */
    private boolean                     _isKeyboardAnimating    = false;
    /**
     * Direction flags set in onProgress by comparing successive bottom insets, cleared by onStart
     * and read only in onEnd, where they are reset.
     */
    private boolean                     _isKeyboardShowing      = false;
    private boolean                     _isKeyboardHiding       = false;
    /**
     * Last IME insets seen during an animation. It is null until the animation's first progress
     * frame, as each animation starts it afresh.
     */
    private Insets                      _lastImeInsets            = null;

    //
    //
    // Constructors
    //
    //


    public KeyboardMonitorAPI30( Activity activity )
    {
        _activity = activity;
        _parentView = activity.findViewById( android.R.id.content );
        // Starts empty, so every getter returns 0 until the first insets update.
        _keyboardBounds = new Rect( 0, 0, 0, 0 );
        _handler = new Handler( Looper.getMainLooper() );
    }



    //
    //
    // IM methods
    //
    //


    public void start()
    {
        Logger.d( TAG, "start()" );
        // The insets-animation callback API exists only from API 30, so on older devices nothing
        // is installed.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            // DISPATCH_MODE_CONTINUE_ON_SUBTREE lets the same animation events continue to child
            // views that have their own callbacks.
            _activity.getWindow().getDecorView().setWindowInsetsAnimationCallback(
                    new WindowInsetsAnimation.Callback(
                            WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE )
                    {
                        @Override
                        public void onPrepare( WindowInsetsAnimation animation )
                        {
                            Logger.d( TAG, "onPrepare()" );
                        }


                        @Override
                        public WindowInsetsAnimation.Bounds onStart( WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds )
                        {
                            // Any animation whose type mask includes the IME counts, even when it
                            // animates other insets together with the IME. Both direction flags
                            // and the last insets are cleared so each animation decides its own
                            // direction and size.
                            _isKeyboardAnimating = (animation.getTypeMask() & WindowInsets.Type.ime()) > 0;
                            _isKeyboardShowing = false;
                            _isKeyboardHiding = false;
                            _lastImeInsets = null;
                            Logger.d( TAG, "WindowInsetsAnimation.Callback:onStart: %b", _isKeyboardAnimating );
                            return bounds;
                        }


                        @Override
                        public WindowInsets onProgress( WindowInsets insets, List<WindowInsetsAnimation> animations )
                        {
                            Insets imeInsets = insets.getInsets( WindowInsets.Type.ime() );

                            // Animations without the IME pass through untouched.
                            if (!_isKeyboardAnimating)
                            {
                                return insets;
                            }

                            Logger.d( TAG, "WindowInsetsAnimation.Callback:onProgress: %s", imeInsets.toString() );

                            //  Determine if keyboard is showing our hiding and capture new size
                            if (_lastImeInsets != null)
                            {
                                // The first progress frame has nothing to compare with, so
                                // direction is known only from the second frame on: a bottom inset
                                // going from 0 to 120 means showing, 120 to 0 means hiding, and
                                // equal values leave both flags as they are.
                                if (_lastImeInsets.bottom < imeInsets.bottom)
                                {
                                    _isKeyboardShowing = true;
                                }
                                else if (_lastImeInsets.bottom > imeInsets.bottom)
                                {
                                    _isKeyboardHiding = true;
                                }
                            }

                            //  Update our bounds
                            updateKeyboardBounds( imeInsets );

                            // Orientation is read afresh each frame and passed with the bounds.
                            int orientation = _activity.getResources().getConfiguration().orientation;
                            if (_listener != null)
                            {
                                _listener.onKeyboardSizeChanging( _keyboardBounds, orientation );
                            }

                            //  Cache last insets
                            _lastImeInsets = imeInsets;

                            // Insets go on unchanged, so views below still see the full IME inset.
                            return insets;
                        }


                        @Override
                        public void onEnd( WindowInsetsAnimation animation )
                        {
                            Logger.d( TAG, "WindowInsetsAnimation.Callback:onEnd: %b", _isKeyboardAnimating );

                            if (!_isKeyboardAnimating)
                            {
                                return;
                            }

                            // Uses the last frame's insets; if no progress frame arrived,
                            // _lastImeInsets is still null and updateKeyboardBounds reads the
                            // decor view's current root insets instead.
                            updateKeyboardBounds( _lastImeInsets );

                            int orientation = _activity.getResources().getConfiguration().orientation;
                            if (_listener != null)
                            {
                                // Unlike onKeyboardSizeChanging, this fires once per IME
                                // animation.
                                _listener.onKeyboardSizeChanged( _keyboardBounds, orientation );
                            }

                            // Only the first flag found set is cleared; if a reversing animation
                            // set both, hiding stays true until the next onStart resets it.
                            if (_isKeyboardShowing)
                            {
                                _isKeyboardShowing = false;
                            }
                            else
                            if (_isKeyboardHiding)
                            {
                                _isKeyboardHiding = false;
                            }
                        }
                    } );
        }
    }


    /**
     * Determines the size of the keyboard, if the imeInsets is null it will try and derive them...
     * @param   imeInsets
     *          WindowInsets of the keyboard or null
     */
    private void updateKeyboardBounds( Insets imeInsets )
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            View decorView = _activity.getWindow().getDecorView();
            Rect  decorFrame = new Rect();
            decorView.getWindowVisibleDisplayFrame( decorFrame );

            // The AIR surface view and its frame are measured only for the debug logs; the bounds
            // come from the decor frame and the IME insets.
            View airView = FREUtils.getAIRWindowSurfaceView( _activity );
            Rect airFrame  = new Rect();
            airView.getWindowVisibleDisplayFrame( airFrame );

            Logger.d( TAG, "AIR view: (%d,%d,%d,%d) [%dx%d]",
                      airView.getLeft(),
                      airView.getTop(),
                      airView.getRight(),
                      airView.getBottom(),
                      airView.getWidth(),
                      airView.getHeight() );
            Logger.d( TAG, "AIR padding: %d,%d,%d,%d",
                      airView.getPaddingLeft(),
                      airView.getPaddingTop(),
                      airView.getPaddingRight(),
                      airView.getPaddingBottom() );
            Logger.d( TAG, "AIR frame: %d,%d,%d,%d",
                      airFrame.left,
                      airFrame.top,
                      airFrame.right,
                      airFrame.bottom );

            Logger.d( TAG, "decor view: (%d,%d,%d,%d) [%dx%d]",
                      decorView.getLeft(),
                      decorView.getTop(),
                      decorView.getRight(),
                      decorView.getBottom(),
                      decorView.getWidth(),
                      decorView.getHeight() );
            Logger.d( TAG, "decor padding: %d,%d,%d,%d",
                      decorView.getPaddingLeft(),
                      decorView.getPaddingTop(),
                      decorView.getPaddingRight(),
                      decorView.getPaddingBottom() );
            Logger.d( TAG, "decor frame: %d,%d,%d,%d",
                      decorFrame.left,
                      decorFrame.top,
                      decorFrame.right,
                      decorFrame.bottom );

            try
            {
                // A null argument (from onEnd with no frames, or from updateSystemUiVisibility)
                // means the current root insets are used; if those are null, the exception goes to
                // Errors.handleException and _keyboardBounds keeps its previous value.
                if (imeInsets == null)
                {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    imeInsets = windowInsets.getInsets( WindowInsets.Type.ime() );
                }

                // The keyboard's top is the height of the visible display frame and its bottom is
                // that plus the IME inset, so the height always equals imeInsets.bottom. Example:
                // a frame from 0 to 1500 with a 900 px inset gives Rect(0, 1500, width, 2400),
                // height 900.
                int top = decorFrame.bottom - decorFrame.top;
                int bottom = imeInsets.bottom + top;
                _keyboardBounds = new Rect( 0, top, decorView.getWidth(), bottom );
            }
            catch (Exception e)
            {
                Errors.handleException( e );
            }
        }
    }




    /**
     * Close down the IME monitoring
     */
    public void close()
    {
        Logger.d( TAG, "close()" );

        // The listener is dropped even below API 30, where there is no callback to remove.
        _listener = null;

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            // With the callback removed, later animations leave _keyboardBounds and the flags as
            // they were.
            _activity.getWindow().getDecorView().setWindowInsetsAnimationCallback( null );
        }
    }
    
    
    
    
    //
    //
    // Events
    //
    //
    
    
    public void updateSystemUiVisibility( int visibility )
    {
        Logger.d( TAG, "updateSystemUiVisibility( %16s )", Integer.toBinaryString( visibility ) );

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R )
        {
            // Recomputes the bounds from the current root insets without notifying the listener,
            // so only the getters see the change.
            updateKeyboardBounds( null );
        }
    }


    
    //
    //
    // Public interface methods
    //
    //
    

    @Override
    public void setKeyboardHeightListener( KeyboardSizeChangeListener listener )
    {
        _listener = listener;
    }
    

    @Override
    public int getKeyboardWidth()
    {
        return _keyboardBounds.width();
    }


    @Override
    public int getKeyboardHeight()
    {
        return _keyboardBounds.height();
    }

    @Override
    public int getKeyboardX()
    {
        // Always 0, since every rectangle built here starts at x = 0.
        return _keyboardBounds.left;
    }

    @Override
    public int getKeyboardY()
    {
        return _keyboardBounds.top;
    }



    
    
    
    //
    //
    // Utility methods
    //
    //


    /**
     * @param context
     *            the app context
     * @return the navigation bar height
     */
    @SuppressLint("InternalInsetResource")
    public int getNavBarHeight( Context context )
    {
        // A permanent menu key or a hardware back key is taken to mean there is no on-screen
        // navigation bar, which gives 0.
        boolean hasMenuKey = ViewConfiguration.get( context ).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey( KeyEvent.KEYCODE_BACK );

        //  Check to see if the menu or back buttons exist, and if they do then there is no
        //  need for a navigation bar.
        if ( hasMenuKey || hasBackKey )
        {
            return 0;
        }

        Resources resources = context.getResources();
        int orientation = resources.getConfiguration().orientation;
        // Portrait reads the system dimen for the bar's height and any other orientation the one
        // for its width, both looked up by name in the android package.
        int resourceId = resources.getIdentifier( orientation == Configuration.ORIENTATION_PORTRAIT ?
                                                              "navigation_bar_height" :
                                                              "navigation_bar_width", "dimen", "android" );
        // getIdentifier returns 0 when the dimen is not found, which gives 0 here too.
        if ( resourceId > 0 )
        {
            return resources.getDimensionPixelSize( resourceId );
        }
        return 0;
    }


}
