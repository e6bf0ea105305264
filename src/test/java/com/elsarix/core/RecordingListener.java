/*
 * Appends a short name for each callback to the public calls list, in the order they arrive, so
 * tests can compare whole sequences.
 */
package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each callback it receives, by name.
 */
public class RecordingListener implements ActivityStateListener
{
    public final List<String> calls = new ArrayList<String>();

    public void onStart()
    {
        calls.add( "start" );
    }

    public void onRestart()
    {
        calls.add( "restart" );
    }

    public void onResume()
    {
        calls.add( "resume" );
    }

    public void onPause()
    {
        calls.add( "pause" );
    }

    public void onStop()
    {
        calls.add( "stop" );
    }

    public void onDestroy()
    {
        calls.add( "destroy" );
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // For example, request code 42, RESULT_OK (-1) and an intent with action "reviewed" give
        // "result 42 -1 reviewed"; a null intent writes null for the action.
        calls.add( "result " + requestCode + " " + resultCode + " " + ( data == null ? null : data.getAction() ) );
    }

    public void onConfigurationChanged( Configuration config )
    {
        calls.add( "configuration" );
    }
}
