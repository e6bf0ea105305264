package com.elsarix.core.utils;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;

/**
 * A context that starts activities for a result and hands the activity's lifecycle on to its
 * registered listeners.
 */
public interface IActivityResultExtensionContext extends IExtensionContext
{

    /**
     * Each registered listener gets the result with this requestCode unchanged, so 42 comes back
     * as 42.
     */
    void startActivityForResult( Intent fromIntent, int requestCode );

    void registerActivityStateListener( ActivityStateListener listener );

    void unregisterActivityStateListener( ActivityStateListener listener );

}
