// Stand-in for the Unity player: the current activity, and each message sent to a GameObject kept
// for the C# side to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{

    public static Activity currentActivity;

    /**
     * Messages sent so far, each as { gameObject, method, message }.
     */
    public static final List<String[]> messages = new ArrayList<String[]>();


    public static void UnitySendMessage( String gameObject, String method, String message )
    {
        // Recorded, not delivered to any GameObject.
        messages.add( new String[] { gameObject, method, message } );
    }

}
