/*
 * Drives the Review extension through both of its hosts and drives the keyboard monitor, all under
 * Robolectric, printing what each call returns. run() calls air(), then unity(), then keyboard(),
 * and each part builds its own activity. air() loads the extension as the AIR runtime would: it
 * sets the activity on the wrapper singleton, creates a context, calls functions by name and
 * dispatches lifecycle events through the wrapper. unity() sets UnityPlayer.currentActivity and
 * sends an activity result through DispatchActivity to a listener. keyboard() plays two IME inset
 * animations on the decor view and prints each report the monitor sends.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.core.RecordingListener;
import com.elsarix.core.activities.DispatchActivity;
import com.elsarix.extension.application.keyboard.KeyboardMonitorAPI30;
import com.elsarix.extension.application.keyboard.KeyboardSizeChangeListener;
import com.elsarix.extension.googleplay.review.ReviewContext;
import com.elsarix.extension.googleplay.review.ReviewExtension;
import com.elsarix.extension.googleplay.review.ReviewUnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Plays the hosts of the extensions on Android (Robolectric) and prints what comes back:
 * mvn -q test -Dtest=HostExample
 */
@RunWith( RobolectricTestRunner.class )
public class HostExample
{

    @Test
    public void run()
    {
        air();
        unity();
        keyboard();
    }


    /**
     * Looks the function up by its registered name and calls it with an empty argument array; the
     * version, implementation and isSupported functions ignore their arguments.
     */
    private static FREObject call( FREContext context, String name )
    {
        return context.getFunctions().get( name ).call( context, new FREObject[ 0 ] );
    }


    private void air()
    {
        // The wrapper is one shared instance, so the activity set here is the one every later use
        // of the wrapper in air() sees.
        AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        aaw.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
        ReviewExtension extension = new ReviewExtension();
        // ReviewExtension.initialize has an empty body; it is called only to keep the load order a
        // host uses.
        extension.initialize();
        // createContext ignores the context type, creates a ReviewContext and also stores it in
        // Review.context.
        FREContext context = extension.createContext( "" );
        // Robolectric installs no Play Store package by default, so isSupported prints false here;
        // version and implementation print "1.0" and "Android".
        System.out.println( "AIR isSupported: " + call( context, "isSupported" ).getAsBool()
                            + ", version: " + call( context, "version" ).getAsString()
                            + ", implementation: " + call( context, "implementation" ).getAsString() );

        // With the route the extension test checks, this prints [resume, result 1 -1 reviewed]:
        // RESUMED maps to "resume", and RESULT_OK is -1.
        RecordingListener listener = new RecordingListener();
        ( (ReviewContext) context ).registerActivityStateListener( listener );
        aaw.dispatchActivityStateChanged( AndroidActivityWrapper.ActivityState.RESUMED );
        aaw.dispatchActivityResult( 1, Activity.RESULT_OK, new Intent( "reviewed" ) );
        System.out.println( "AIR listener got: " + listener.calls );

        ( (ReviewContext) context ).dispatchEvent( "review:complete", "ok" );
        // Each status event is stored as a code and data pair, so this prints [review:complete,
        // ok].
        System.out.println( "AIR status event: " + Arrays.toString( context.statusEvents.get( 0 ) ) );
        // Disposing the extension sets Review.context back to null.
        context.dispose();
        extension.dispose();
    }


    private void unity()
    {
        // currentActivity must be set before the plugin is used, because the plugin's support
        // query and its activity start both go through this activity.
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        UnityPlayer.currentActivity = activity;
        ReviewUnityPlugin plugin = ReviewUnityPlugin.instance();
        System.out.println( "Unity isSupported: " + ReviewUnityPlugin.isSupported()
                            + ", version: " + plugin.version()
                            + ", implementation: " + plugin.implementation() );

        // The plugin test expects this null data to reach Unity as an empty string in the JSON it
        // sends.
        plugin.dispatchEvent( "review:complete", null );

        RecordingListener listener = new RecordingListener();
        plugin.registerActivityStateListener( listener );
        // This starts DispatchActivity, not the review intent itself, so the next started intent
        // is the one that carries the review intent and request code 42.
        plugin.startActivityForResult( new Intent( "com.elsarix.REVIEW" ), 42 );
        Intent started = shadowOf( activity ).getNextStartedActivity();
        // Creating DispatchActivity runs its onCreate, which starts the wrapped intent for a
        // result with the same request code.
        DispatchActivity dispatch = Robolectric.buildActivity( DispatchActivity.class, started ).create().get();
        ShadowActivity.IntentForResult forResult = shadowOf( dispatch ).getNextStartedActivityForResult();
        // The delivered result reaches DispatchActivity.onActivityResult, which passes it to the
        // listeners, so the listener prints [result 42 -1 reviewed].
        shadowOf( dispatch ).receiveResult( forResult.intent, Activity.RESULT_OK, new Intent( "reviewed" ) );

        // UnityPlayer.messages is not cleared here, so this lists every message sent so far; in
        // this run that is the one message from the dispatchEvent call above.
        for ( String[] message : UnityPlayer.messages )
        {
            System.out.println( "Unity message: " + Arrays.toString( message ) );
        }
        System.out.println( "Unity listener got: " + listener.calls );
        // The plugin comes from instance(), so the listener is removed to keep it from staying
        // registered.
        plugin.unregisterActivityStateListener( listener );
    }


    private void keyboard()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The added view becomes the content's first child, which FREUtils.getAIRWindowSurfaceView
        // returns as the AIR stage view.
        activity.setContentView( new View( activity ) );
        View decor = activity.getWindow().getDecorView();

        KeyboardMonitorAPI30 monitor = new KeyboardMonitorAPI30( activity );
        monitor.setKeyboardHeightListener( new KeyboardSizeChangeListener()
        {
            public void onKeyboardSizeChanging( Rect bounds, int orientation )
            {
                System.out.println( "Keyboard changing: " + bounds.toShortString() + " orientation " + orientation );
            }

            public void onKeyboardSizeChanged( Rect bounds, int orientation )
            {
                System.out.println( "Keyboard changed: " + bounds.toShortString() + " orientation " + orientation );
            }
        } );
        // The monitor test shows that a monitor that is not running reports nothing, so start must
        // come before the animations.
        monitor.start();

        // Two animations: the first opens the keyboard at 200, 500 and 800 pixels, the second
        // closes it at 400 and then 0. Each frame prints one "changing" line, and each end prints
        // "changed" with the last frame's bounds.
        for ( int[] frames : new int[][] { { 200, 500, 800 }, { 400, 0 } } )
        {
            // This is an IME-type animation with no interpolator and a 100 ms duration; its bounds
            // run from no inset up to a bottom inset of 800.
            WindowInsetsAnimation animation = new WindowInsetsAnimation( WindowInsets.Type.ime(), null, 100 );
            decor.dispatchWindowInsetsAnimationStart( animation, new WindowInsetsAnimation.Bounds( Insets.NONE, Insets.of( 0, 0, 0, 800 ) ) );
            for ( int bottom : frames )
            {
                WindowInsets insets = new WindowInsets.Builder().setInsets( WindowInsets.Type.ime(), Insets.of( 0, 0, 0, bottom ) ).build();
                decor.dispatchWindowInsetsAnimationProgress( insets, Arrays.asList( animation ) );
            }
            decor.dispatchWindowInsetsAnimationEnd( animation );
        }
        // The second animation ends at an IME bottom of 0, so this prints a height of 0.
        System.out.println( "Keyboard at the end: x " + monitor.getKeyboardX() + ", y " + monitor.getKeyboardY()
                            + ", width " + monitor.getKeyboardWidth() + ", height " + monitor.getKeyboardHeight() );
        monitor.close();
    }

}
