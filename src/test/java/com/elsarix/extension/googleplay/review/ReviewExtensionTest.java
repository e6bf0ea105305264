/*
 * Loads the Review extension as the AIR runtime does, with the wrapper pointed at a new
 * Robolectric activity, and calls its functions by name. It also checks that lifecycle events sent
 * through the wrapper reach a registered listener, and that dispatchEvent records a status event.
 * Each test gets a new context, and tearDown disposes both the context and the extension, which
 * clears Review.context.
 */
package com.elsarix.extension.googleplay.review;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.core.RecordingListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The Review extension as the AIR runtime uses it: loaded, asked for a context, called by name.
 */
@RunWith( RobolectricTestRunner.class )
public class ReviewExtensionTest
{
    private Activity               _activity;
    private AndroidActivityWrapper _aaw;
    private ReviewExtension        _extension;
    private FREContext             _context;


    @Before
    public void setUp()
    {
        _activity = Robolectric.buildActivity( Activity.class ).setup().get();
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // The wrapper is one instance shared across tests, so each setUp points it at that test's
        // new activity.
        _aaw.setActivity( _activity );
        _extension = new ReviewExtension();
        _extension.initialize();
        _context = _extension.createContext( "" );
    }


    @After
    public void tearDown()
    {
        _context.dispose();
        _extension.dispose();
    }


    private FREObject call( String name )
    {
        return _context.getFunctions().get( name ).call( _context, new FREObject[ 0 ] );
    }


    private void dispatchAll()
    {
        // Sends every state in enum order, then one result with code 7 and one configuration
        // change, which gives 8 entries in a RecordingListener.
        for ( ActivityState state : ActivityState.values() )
        {
            _aaw.dispatchActivityStateChanged( state );
        }
        _aaw.dispatchActivityResult( 7, Activity.RESULT_OK, new Intent( "done" ) );
        _aaw.dispatchConfigurationChanged( new Configuration() );
    }


    @Test
    public void functionsAnswerByName()
    {
        assertSame( _context, Review.context );
        // Robolectric's package manager has no Play Store package until the test installs one
        // below.
        assertFalse( call( "isSupported" ).getAsBool() );

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // After this, getPackageInfo finds "com.android.vending", so isSupported returns true.
        shadowOf( _activity.getPackageManager() ).installPackage( playStore );
        assertTrue( call( "isSupported" ).getAsBool() );

        assertEquals( "1.0", call( "version" ).getAsString() );
        assertEquals( "Android", call( "implementation" ).getAsString() );
    }


    @Test
    public void listenerReceivesEachEventOnceUntilUnregisteredOrDisposed()
    {
        ReviewContext context = (ReviewContext) _context;
        RecordingListener listener = new RecordingListener();
        context.registerActivityStateListener( listener );
        // The listener is registered twice, but each event below must arrive only once, so a
        // duplicate registration adds nothing.
        context.registerActivityStateListener( listener );

        dispatchAll();
        // RESULT_OK is -1, which gives "result 7 -1 done".
        assertEquals( Arrays.asList( "start", "restart", "resume", "pause", "stop", "destroy",
                                     "result 7 -1 done", "configuration" ), listener.calls );

        listener.calls.clear();
        context.unregisterActivityStateListener( listener );
        dispatchAll();
        assertEquals( 0, listener.calls.size() );

        context.registerActivityStateListener( listener );
        // The listener is registered again, but after dispose it must receive nothing.
        context.dispose();
        dispatchAll();
        assertEquals( 0, listener.calls.size() );
    }


    @Test
    public void dispatchEventReachesActionScriptAsStatusEvent()
    {
        ( (ReviewContext) _context ).dispatchEvent( "review:complete", "ok" );

        assertEquals( 1, _context.statusEvents.size() );
        // The status event keeps the code and data exactly as they were passed in.
        assertArrayEquals( new String[] { "review:complete", "ok" }, _context.statusEvents.get( 0 ) );
    }
}
