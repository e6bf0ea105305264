// Stand-in for the AIR runtime's extension type, so that the project builds and runs without the runtime.
package com.adobe.fre;

public interface FREExtension
{

    void initialize();

    FREContext createContext( String contextType );

    void dispose();

}
