/*
 * Returns Review.IMPLEMENTATION as an ActionScript value and ignores the context and arguments. If
 * creating the FREObject throws, the stack trace is printed and null is returned.
 */
package com.elsarix.extension.googleplay.review.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleplay.review.Review;

public class ImplementationFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( Review.IMPLEMENTATION );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }

}
