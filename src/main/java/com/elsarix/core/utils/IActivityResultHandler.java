package com.elsarix.core.utils;

import android.content.Intent;

/**
 * Receives the result of an activity started through DispatchActivity.
 */
public interface IActivityResultHandler
{

    /**
     * Called from DispatchActivity with the codes and intent that the started activity returned.
     */
    void onActivityResult( int requestCode, int resultCode, Intent data );

}
