// Stand-in for the AIR runtime's extension function type, so that the project builds and runs without the runtime.
package com.adobe.fre;

public interface FREFunction
{

    FREObject call( FREContext context, FREObject[] args );

}
