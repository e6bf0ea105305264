package com.elsarix.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FREUtils
{

    /**
     * @return the view the AIR runtime draws its stage in: the first child of the activity's
     *         content view
     */
    public static View getAIRWindowSurfaceView( Activity activity )
    {
        // This throws if there is no content view, and it gives null when the content has no
        // children.
        ViewGroup content = activity.findViewById( android.R.id.content );
        return content.getChildAt( 0 );
    }

}
