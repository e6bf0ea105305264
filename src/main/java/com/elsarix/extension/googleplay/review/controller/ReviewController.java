/*
 * Answers the extension's support query by checking whether the Play Store package is installed,
 * using the package manager of the context's activity. It also implements ActivityStateListener,
 * but every callback has an empty body, so lifecycle events and activity results passed to it
 * change nothing. The context given to the constructor is kept until dispose.
 */
package com.elsarix.extension.googleplay.review.controller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IActivityResultExtensionContext;

public class ReviewController implements ActivityStateListener
{
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";


    //
    //
    // Variables
    //
    //


    private IActivityResultExtensionContext _extContext;


    //
    //
    // Constructor
    //
    //


    public ReviewController( IActivityResultExtensionContext extensionContext )
    {
        _extContext = extensionContext;
    }


    public void dispose()
    {
        // Once this is null, isSupported must not be called, because it reads the activity through
        // _extContext.
        _extContext = null;
    }


    //
    //
    // Extension API
    //
    //


    /**
     * @return true when the Google Play Store is installed
     */
    public boolean isSupported()
    {
        try
        {
            // getPackageInfo throws NameNotFoundException when no package has this name. Flags 0
            // asks for no extra details, because only whether the call succeeds matters.
            _extContext.getActivity().getPackageManager().getPackageInfo( PLAY_STORE_PACKAGE, 0 );
            return true;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            // Only the not-found case is turned into false; any other exception leaves the method,
            // and IsSupportedFunction then prints it and returns null.
            return false;
        }
    }


    //
    //
    // ActivityStateListener
    //
    //


    @Override
    public void onStart()
    {
    }


    @Override
    public void onRestart()
    {
    }


    @Override
    public void onResume()
    {
    }


    @Override
    public void onPause()
    {
    }


    @Override
    public void onStop()
    {
    }


    @Override
    public void onDestroy()
    {
    }


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }


    @Override
    public void onConfigurationChanged( Configuration config )
    {
    }

}
