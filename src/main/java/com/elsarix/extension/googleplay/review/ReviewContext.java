/*
 * Native-extension context for the review feature in an AIR app. It registers itself with the AIR
 * activity wrapper for activity results and lifecycle changes and fans each event out to its own
 * list of ActivityStateListener objects. The ReviewController is created lazily by controller()
 * and joins that list, so it receives every later event. dispose() empties the list, detaches from
 * the wrapper and disposes the controller. Events go back to ActionScript as asynchronous status
 * events through dispatchEvent.
 */
package com.elsarix.extension.googleplay.review;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.extension.googleplay.review.controller.ReviewController;
import com.elsarix.extension.googleplay.review.functions.ImplementationFunction;
import com.elsarix.extension.googleplay.review.functions.IsSupportedFunction;
import com.elsarix.extension.googleplay.review.functions.VersionFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewContext extends FREContext
        implements IActivityResultExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG = "ReviewContext";


    //
    //
    // Variables
    //
    //


    private AndroidActivityWrapper           _aaw;
    private ArrayList<ActivityStateListener> _listeners;

    //
    //  Controllers
    //

    private ReviewController _controller = null;


    //
    //
    // Constructor
    //
    //


    public ReviewContext()
    {
        // Registration happens at construction, so events arrive before any controller exists;
        // until controller() is called the list is empty and they reach nobody.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );

        _listeners = new ArrayList<ActivityStateListener>();
    }


    @Override
    public void dispose()
    {
        if ( _listeners != null )
        {
            _listeners.clear();
            _listeners = null;
        }

        if ( _aaw != null )
        {
            // Detaching here stops the wrapper from calling the handlers below once the list has
            // been set to null.
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }

        if ( _controller != null )
        {
            // The controller is disposed last, when it can no longer receive lifecycle events.
            _controller.dispose();
            _controller = null;
        }
    }


    public Map<String, FREFunction> getFunctions()
    {
        // A new map and new function objects are built on each call; only these three names are
        // exposed to ActionScript.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );

        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }


    //
    //
    // Controllers
    //
    //


    public ReviewController controller()
    {
        // Created once and registered as a listener; later calls return the same controller until
        // dispose() clears it.
        if ( _controller == null )
        {
            _controller = new ReviewController( this );
            registerActivityStateListener( _controller );
        }
        return _controller;
    }





    //
    //
    // Event handlers
    //
    //


    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        for ( ActivityStateListener listener : _listeners )
        {
            listener.onActivityResult( requestCode, resultCode, data );
        }
    }


    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        for ( ActivityStateListener listener : _listeners )
        {
            // Each listener gets the single method that matches the new state; states with no case
            // here are ignored.
            switch ( state )
            {
                case STARTED:
                    listener.onStart();
                    break;
                case STOPPED:
                    listener.onStop();
                    break;
                case PAUSED:
                    listener.onPause();
                    break;
                case RESTARTED:
                    listener.onRestart();
                    break;
                case DESTROYED:
                    listener.onDestroy();
                    break;
                case RESUMED:
                    listener.onResume();
                    break;
            }
        }
    }


    public void onConfigurationChanged( Configuration config )
    {
        for ( ActivityStateListener listener : _listeners )
        {
            listener.onConfigurationChanged( config );
        }
    }


    //
    //
    //  Dispatch
    //
    //


    public void dispatchEvent( String code, String data )
    {
        try
        {
            // Any failure to queue the event is dropped silently, so the caller gets no sign that
            // it was not delivered.
            dispatchStatusEventAsync( code, data );
        }
        catch ( Exception e )
        {
        }
    }


    @Override
    public void startActivityForResult( Intent fromIntent, int requestCode )
    {
        try
        {
            // Started on the AIR activity; because this context is registered as a result listener
            // with the wrapper, the result is expected back in onActivityResult above.
            getActivity().startActivityForResult( fromIntent, requestCode );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    @Override
    public void registerActivityStateListener( ActivityStateListener listener )
    {
        try
        {
            // Duplicates are skipped, so a listener is notified only once per event.
            if ( !_listeners.contains( listener ) )
                _listeners.add( listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    @Override
    public void unregisterActivityStateListener( ActivityStateListener listener )
    {
        try
        {
            // Removing a listener that was never added does nothing.
            if ( _listeners.contains( listener ) )
                _listeners.remove( listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


}
