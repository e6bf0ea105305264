/*
 * Creates a ReviewContext for any context type and publishes it in Review.context, replacing any
 * earlier one; dispose clears that field, and initialize does nothing.
 */
package com.elsarix.extension.googleplay.review;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension as the AIR runtime loads it.
 */
public class ReviewExtension implements FREExtension
{

    @Override
    public void initialize()
    {
    }


    @Override
    public FREContext createContext( String contextType )
    {
        ReviewContext context = new ReviewContext();
        Review.context = context;
        return context;
    }


    @Override
    public void dispose()
    {
        Review.context = null;
    }

}
