/*
 * Exercises ReviewUnityPlugin with UnityPlayer.currentActivity set to a new Robolectric activity.
 * It covers the support query, the version strings, events sent as Unity messages, and activity
 * results routed through DispatchActivity to registered listeners. The plugin comes from
 * instance(), so setUp clears UnityPlayer.messages and tearDown unregisters both listener fields,
 * which keeps state from leaking into the next test.
 */
package com.elsarix.extension.googleplay.review;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.elsarix.core.RecordingListener;
import com.elsarix.core.activities.DispatchActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The Review extension as the Unity player calls it.
 */
@RunWith( RobolectricTestRunner.class )
public class ReviewUnityPluginTest
{
    private Activity           _activity;
    private ReviewUnityPlugin  _plugin;
    private RecordingListener  _listener = new RecordingListener();
    /**
     * Records like the others but throws from onActivityResult, to check that a failing listener
     * does not stop the result path.
     */
    private RecordingListener  _throwing = new RecordingListener()
    {
        @Override
        public void onActivityResult( int requestCode, int resultCode, Intent data )
        {
            throw new IllegalStateException( "listener failed" );
        }
    };


    @Before
    public void setUp()
    {
        _activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // Set before instance() and before every plugin call, because the plugin reaches the
        // activity through UnityPlayer.currentActivity.
        UnityPlayer.currentActivity = _activity;
        UnityPlayer.messages.clear();
        _plugin = ReviewUnityPlugin.instance();
    }


    @After
    public void tearDown()
    {
        _plugin.unregisterActivityStateListener( _listener );
        _plugin.unregisterActivityStateListener( _throwing );
    }


    @Test
    public void answersIsSupportedVersionAndImplementation()
    {
        assertFalse( ReviewUnityPlugin.isSupported() );

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf( _activity.getPackageManager() ).installPackage( playStore );
        assertTrue( ReviewUnityPlugin.isSupported() );

        assertEquals( Review.VERSION, _plugin.version() );
        assertEquals( Review.IMPLEMENTATION, _plugin.implementation() );
    }


    @Test
    public void dispatchEventSendsJsonToTheGameObject()
    {
        // The expected message goes to the game object "com.elsarix.Review" with method
        // "Dispatch", and the null data arrives as "" in the JSON.
        _plugin.dispatchEvent( "review:complete", null );

        assertEquals( 1, UnityPlayer.messages.size() );
        assertArrayEquals( new String[] { "com.elsarix.Review", "Dispatch", "{\"code\":\"review:complete\",\"data\":\"\"}" },
                           UnityPlayer.messages.get( 0 ) );
    }


    /**
     * Starts the review intent through the plugin and then acts as Android for each step, checking
     * each one. The plugin must launch DispatchActivity, DispatchActivity must start the review
     * intent with the same request code, and delivering the result must finish it.
     */
    private DispatchActivity completeThroughDispatchActivity( Intent review, int requestCode )
    {
        _plugin.startActivityForResult( review, requestCode );

        Intent started = shadowOf( _activity ).getNextStartedActivity();
        assertEquals( DispatchActivity.class.getName(), started.getComponent().getClassName() );

        DispatchActivity dispatch = Robolectric.buildActivity( DispatchActivity.class, started ).create().get();
        ShadowActivity.IntentForResult forResult = shadowOf( dispatch ).getNextStartedActivityForResult();
        assertEquals( review.getAction(), forResult.intent.getAction() );
        assertEquals( requestCode, forResult.requestCode );

        shadowOf( dispatch ).receiveResult( forResult.intent, Activity.RESULT_OK, new Intent( "reviewed" ) );
        // DispatchActivity calls finish only after handing the result on, so this also shows the
        // handler returned normally.
        assertTrue( dispatch.isFinishing() );
        return dispatch;
    }


    @Test
    public void activityResultReturnsThroughDispatchActivityToEachListener()
    {
        RecordingListener second = new RecordingListener();
        _plugin.registerActivityStateListener( _listener );
        _plugin.registerActivityStateListener( second );

        completeThroughDispatchActivity( new Intent( "com.elsarix.REVIEW" ), 42 );

        // Each registered listener gets the same single result entry.
        assertEquals( Arrays.asList( "result 42 -1 reviewed" ), _listener.calls );
        assertEquals( Arrays.asList( "result 42 -1 reviewed" ), second.calls );
        // Unregistered here because tearDown removes only the two listener fields.
        _plugin.unregisterActivityStateListener( second );
    }


    @Test
    public void throwingListenerDoesNotCrashDispatchActivity()
    {
        _plugin.registerActivityStateListener( _throwing );

        // There is no assertion of its own: the helper's isFinishing check passes only if the
        // listener's exception does not escape before finish runs.
        completeThroughDispatchActivity( new Intent( "com.elsarix.REVIEW" ), 3 );
    }
}
