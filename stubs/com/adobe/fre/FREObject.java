// Stand-in for the AIR runtime's ActionScript value, holding a boolean or a String.
package com.adobe.fre;

public class FREObject
{

    private final Object _value;


    private FREObject( Object value )
    {
        _value = value;
    }


    public static FREObject newObject( boolean value )
    {
        return new FREObject( value );
    }


    public static FREObject newObject( String value )
    {
        return new FREObject( value );
    }


    public boolean getAsBool()
    {
        // Wrong type throws ClassCastException, not FRETypeMismatchException.
        return (Boolean) _value;
    }


    public String getAsString()
    {
        return (String) _value;
    }

}
