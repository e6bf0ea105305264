package com.elsarix.core.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elsarix.core.utils.IActivityResultHandler;

/**
 * Starts the intent in its Intent.EXTRA_INTENT extra for a result, with the request code in its
 * "extraRequestCode" extra, hands the result to resultHandler and finishes.
 */
public class DispatchActivity extends Activity
{

    /**
     * This handler is shared by every instance. While it is null, results are dropped and the
     * activity still finishes.
     */
    public static IActivityResultHandler resultHandler = null;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        Intent intent = getIntent().getParcelableExtra( Intent.EXTRA_INTENT );
        // Without this extra the request code is 0.
        int requestCode = getIntent().getIntExtra( "extraRequestCode", 0 );
        // With a negative request code Android returns no result, so this activity would never
        // finish.
        startActivityForResult( intent, requestCode );
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( resultHandler != null )
        {
            resultHandler.onActivityResult( requestCode, resultCode, data );
        }
        finish();
    }

}
