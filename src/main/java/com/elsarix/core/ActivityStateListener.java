package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the host activity's lifecycle, its activity results and its configuration changes from
 * an extension context.
 */
public interface ActivityStateListener
{

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * resultCode is for example Activity.RESULT_OK (-1), and data may be null.
     */
    void onActivityResult( int requestCode, int resultCode, Intent data );

    void onConfigurationChanged( Configuration config );

}
