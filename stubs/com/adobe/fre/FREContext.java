// Stand-in for the AIR runtime's extension context: it gives the wrapper's activity and keeps each
// status event for the ActionScript side to read.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{

    /**
     * Status events dispatched so far, each as { code, level }, for the ActionScript side.
     */
    public final List<String[]> statusEvents = new ArrayList<String[]>();


    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();


    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }


    public void dispatchStatusEventAsync( String code, String level )
    {
        // Recorded only; the runtime delivers it to ActionScript.
        statusEvents.add( new String[] { code, level } );
    }

}
