package com.elsarix.core.utils;

import android.app.Activity;

/**
 * An extension's context on its host: the host's activity, and events sent back to the host.
 */
public interface IExtensionContext
{

    Activity getActivity();

    /**
     * This reaches AIR as a status event and Unity as a JSON message.
     */
    void dispatchEvent( String code, String data );

}
