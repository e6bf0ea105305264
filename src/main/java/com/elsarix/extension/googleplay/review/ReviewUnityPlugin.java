/*
 * Unity-side counterpart of the review extension context: a lazily created singleton that owns a
 * ReviewController, keeps a listener list for activity results, and sends events to Unity as JSON
 * messages. instance() creates the plugin and publishes it as Review.context. The constructor
 * builds the controller at once and registers it, so the controller gets every activity result the
 * plugin receives. Activities are started through DispatchActivity, with this plugin set as its
 * result handler.
 */
package com.elsarix.extension.googleplay.review;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.activities.DispatchActivity;
import com.elsarix.core.utils.IActivityResultExtensionContext;
import com.elsarix.core.utils.IActivityResultHandler;
import com.elsarix.extension.googleplay.review.controller.ReviewController;
import com.elsarix.extension.googleplay.review.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReviewUnityPlugin implements IActivityResultExtensionContext, IActivityResultHandler
{
    private static final String TAG = ReviewUnityPlugin.class.getSimpleName();

    //
    //
    // Controllers
    //
    //


    private ReviewController _controller = null;




    //
    //
    // Variables
    //
    //

    
    private static ReviewUnityPlugin _instance = null;

    /**
     * Unlike ReviewContext, this class passes only onActivityResult on to these listeners.
     */
    private ArrayList<ActivityStateListener> _listeners;


    //
    //
    // Methods
    //
    //
    

    public static ReviewUnityPlugin instance()
    {
        if ( _instance == null )
        {
            // The assignment to Review.context happens only here; constructing the class directly
            // does not set it.
            Review.context = _instance = new ReviewUnityPlugin();
        }

        return _instance;
    }
    

    public ReviewUnityPlugin()
    {
        _listeners = new ArrayList<ActivityStateListener>();

        // Building the controller in the constructor registers it before any activity result can
        // arrive.
        controller();
    }


    //
    //
    // Controllers
    //
    //


    private ReviewController controller()
    {
        if ( _controller == null )
        {
            _controller = new ReviewController( this );
            registerActivityStateListener( _controller );
        }
        return _controller;
    }


    //
    //
    // Extension API methods
    //
    //


    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        // Static entry point, so the first call also creates the singleton.
        return instance().controller().isSupported();
    }


    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return "Android";
    }


    public String version()
    {
        Logger.d( TAG, "version()" );
        return "1.0";
    }


    //
    //
    //  Dispatch
    //
    //

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            JSONObject json = new JSONObject();
            // A null code or data becomes an empty string, so the JSON always has both keys;
            // dispatchEvent("x", null) sends {"code":"x","data":""}.
            json.put( "code", code == null ? "" : code );
            json.put( "data", data == null ? "" : data );

            // The receiving GameObject must be named com.elsarix.Review and must have a Dispatch
            // method.
            UnityPlayer.UnitySendMessage( "com.elsarix.Review", "Dispatch", json.toString() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    //
    //
    // Activity lifecycle management
    //
    //


    public Activity getActivity()
    {
        return UnityPlayer.currentActivity;
    }


    public void startActivityForResult( Intent fromIntent, int requestCode )
    {
        try
        {
            // The handler is a static field, so only the latest plugin to start an activity is
            // registered to receive the result.
            DispatchActivity.resultHandler = this;
            Intent intent = new Intent( getActivity(), DispatchActivity.class );
            // The original intent travels as an extra to DispatchActivity, and the request code
            // goes under the key extraRequestCode.
            intent.putExtra( Intent.EXTRA_INTENT, fromIntent );
            intent.putExtra( "extraRequestCode", requestCode );
            getActivity().startActivity( intent );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    public void registerActivityStateListener( ActivityStateListener listener )
    {
        try
        {
            // Duplicates are skipped, so registering the same controller again has no effect.
            if ( ! _listeners.contains( listener ) )
                _listeners.add( listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


	public void unregisterActivityStateListener( ActivityStateListener listener )
    {
        try
        {
            if ( _listeners.contains( listener ) )
                _listeners.remove( listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        try
        {
            // An exception from one listener ends the loop, so the listeners after it do not
            // receive that result; the exception is printed and not rethrown.
            for ( ActivityStateListener listener : _listeners )
            {
                listener.onActivityResult( requestCode, resultCode, data );
            }
        }
        catch ( final Throwable e )
        {
            e.printStackTrace();
        }
    }

}
