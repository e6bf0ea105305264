// Stand-in for the AIR runtime's activity wrapper. The runtime's side (setActivity and the dispatch
// methods) is called by whatever plays the runtime: an example or a test.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{

    public enum ActivityState
    {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }


    private static AndroidActivityWrapper _instance = null;

    private Activity                          _activity;
    private final List<ActivityResultCallback> _resultCallbacks = new ArrayList<ActivityResultCallback>();
    private final List<StateChangeCallback>    _stateCallbacks  = new ArrayList<StateChangeCallback>();


    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        if ( _instance == null )
        {
            _instance = new AndroidActivityWrapper();
        }
        return _instance;
    }


    //
    //  Extension side
    //

    public void addActivityResultListener( ActivityResultCallback callback )
    {
        _resultCallbacks.add( callback );
    }


    public void removeActivityResultListener( ActivityResultCallback callback )
    {
        _resultCallbacks.remove( callback );
    }


    public void addActivityStateChangeListner( StateChangeCallback callback )
    {
        _stateCallbacks.add( callback );
    }


    public void removeActivityStateChangeListner( StateChangeCallback callback )
    {
        _stateCallbacks.remove( callback );
    }


    public Activity getActivity()
    {
        return _activity;
    }


    //
    //  Runtime side
    //

    public void setActivity( Activity activity )
    {
        _activity = activity;
    }


    public void dispatchActivityResult( int requestCode, int resultCode, Intent data )
    {
        for ( ActivityResultCallback callback : new ArrayList<ActivityResultCallback>( _resultCallbacks ) )
        {
            callback.onActivityResult( requestCode, resultCode, data );
        }
    }


    public void dispatchActivityStateChanged( ActivityState state )
    {
        for ( StateChangeCallback callback : new ArrayList<StateChangeCallback>( _stateCallbacks ) )
        {
            callback.onActivityStateChanged( state );
        }
    }


    public void dispatchConfigurationChanged( Configuration config )
    {
        for ( StateChangeCallback callback : new ArrayList<StateChangeCallback>( _stateCallbacks ) )
        {
            callback.onConfigurationChanged( config );
        }
    }

}
