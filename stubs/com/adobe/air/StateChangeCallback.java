// Stand-in for the AIR runtime's activity state callback.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{

    void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

    void onConfigurationChanged( Configuration config );

}
