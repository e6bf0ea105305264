/*
 * Drives KeyboardMonitorAPI30 with inset animations dispatched on the decor view. Each test checks
 * the listener's reports and the monitor's getters. setUp starts a monitor whose listener records
 * each call as one string. animate plays prepare, start, one progress frame per bottom inset, and
 * end. bounds and report build the expected strings from the same decor view, so the expectations
 * follow Robolectric's window size and orientation rather than fixed numbers.
 */
package com.elsarix.extension.application.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The keyboard monitor on an activity whose content holds the AIR stage, with IME inset
 * animations driven through the decor view.
 */
@RunWith( RobolectricTestRunner.class )
public class KeyboardMonitorAPI30Test
{
    private Activity             _activity;
    private View                 _decor;
    private KeyboardMonitorAPI30 _monitor;
    /**
     * Holds entries like "changing <rect> <orientation>"; tests clear it between phases to check
     * only the newest animation.
     */
    private final List<String>   _calls = new ArrayList<String>();


    @Before
    public void setUp()
    {
        _activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // Gives the content a first child to act as the AIR stage view.
        _activity.setContentView( new View( _activity ) );
        _decor = _activity.getWindow().getDecorView();

        _monitor = new KeyboardMonitorAPI30( _activity );
        _monitor.setKeyboardHeightListener( new KeyboardSizeChangeListener()
        {
            public void onKeyboardSizeChanging( Rect bounds, int orientation )
            {
                _calls.add( "changing " + bounds.toShortString() + " " + orientation );
            }

            public void onKeyboardSizeChanged( Rect bounds, int orientation )
            {
                _calls.add( "changed " + bounds.toShortString() + " " + orientation );
            }
        } );
        // The listener is set before start, so the first animation's reports are recorded.
        _monitor.start();
    }


    /**
     * type is a WindowInsets.Type mask, and each frame sets only that type's bottom inset. With no
     * bottoms given, the animation goes straight from start to end.
     */
    private void animate( int type, int... bottoms )
    {
        WindowInsetsAnimation animation = new WindowInsetsAnimation( type, null, 100 );
        _decor.dispatchWindowInsetsAnimationPrepare( animation );
        _decor.dispatchWindowInsetsAnimationStart( animation, new WindowInsetsAnimation.Bounds( Insets.NONE, Insets.of( 0, 0, 0, 800 ) ) );
        for ( int bottom : bottoms )
        {
            WindowInsets insets = new WindowInsets.Builder().setInsets( type, Insets.of( 0, 0, 0, bottom ) ).build();
            _decor.dispatchWindowInsetsAnimationProgress( insets, Arrays.asList( animation ) );
        }
        _decor.dispatchWindowInsetsAnimationEnd( animation );
    }


    /**
     * A keyboard as tall as the IME inset, from the visible frame's bottom down.
     */
    private Rect bounds( int imeBottom )
    {
        Rect frame = new Rect();
        _decor.getWindowVisibleDisplayFrame( frame );
        // For example, with a visible frame 1000 high and an IME bottom of 300, this gives (0,
        // 1000, width, 1300): it starts at the frame's bottom and is 300 tall.
        return new Rect( 0, frame.height(), _decor.getWidth(), frame.height() + imeBottom );
    }


    private String report( String kind, int imeBottom )
    {
        // The orientation is the resources' configuration value, the same integer the monitor
        // reports.
        return kind + " " + bounds( imeBottom ).toShortString() + " " + _activity.getResources().getConfiguration().orientation;
    }


    @Test
    public void imeAnimationReportsEachFrameAndTheEnd()
    {
        // Frames of 300 and 800 give one "changing" each, and the end repeats the last frame, 800,
        // as "changed".
        animate( WindowInsets.Type.ime(), 300, 800 );
        assertEquals( Arrays.asList( report( "changing", 300 ), report( "changing", 800 ), report( "changed", 800 ) ), _calls );
        // Builds a rectangle from the getters as x, y, x plus width and y plus height, so it can
        // be compared with the reported bounds.
        Rect keyboard = new Rect( _monitor.getKeyboardX(), _monitor.getKeyboardY(),
                                  _monitor.getKeyboardX() + _monitor.getKeyboardWidth(),
                                  _monitor.getKeyboardY() + _monitor.getKeyboardHeight() );
        assertEquals( bounds( 800 ), keyboard );

        _calls.clear();
        // A closing animation ends at an IME bottom of 0, so the stored height drops to 0.
        animate( WindowInsets.Type.ime(), 400, 0 );
        assertEquals( Arrays.asList( report( "changing", 400 ), report( "changing", 0 ), report( "changed", 0 ) ), _calls );
        assertEquals( 0, _monitor.getKeyboardHeight() );
    }


    @Test
    public void otherAnimationsAndAClosedMonitorReportNothing()
    {
        // Only IME animations count; a status bar animation produces no report.
        animate( WindowInsets.Type.statusBars(), 100 );
        assertEquals( 0, _calls.size() );

        // After close the IME animation is ignored, and the height stays at its initial 0.
        _monitor.close();
        animate( WindowInsets.Type.ime(), 800 );
        assertEquals( 0, _calls.size() );
        assertEquals( 0, _monitor.getKeyboardHeight() );
    }


    @Test
    public void updateSystemUiVisibilityRecomputesFromRootInsets()
    {
        animate( WindowInsets.Type.ime(), 800 );
        assertEquals( 800, _monitor.getKeyboardHeight() );

        // The decor view's root insets hold no IME.
        _monitor.updateSystemUiVisibility( 0 );
        assertEquals( 0, _monitor.getKeyboardHeight() );
    }


    @Test
    public void anAnimationWithoutFramesEndsOnTheRootInsets()
    {
        animate( WindowInsets.Type.ime(), 800 );
        _calls.clear();

        // The decor view's root insets hold no IME, and the earlier frame must not stand in.
        animate( WindowInsets.Type.ime() );
        // With no frames, the end falls back to the root insets and reports 0, not the 800 left
        // from the earlier animation.
        assertEquals( Arrays.asList( report( "changed", 0 ) ), _calls );
    }
}
