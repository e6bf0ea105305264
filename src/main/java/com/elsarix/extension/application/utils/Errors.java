/*
 * Logs an exception at error level; a null message is written as "null".
 */
package com.elsarix.extension.application.utils;

import android.util.Log;

public class Errors
{
    private static final String TAG = "Errors";


    public static void handleException( Exception e )
    {
        Log.e( TAG, String.valueOf( e.getMessage() ), e );
    }

}
