/*
 * Holds the identity strings that the version and implementation functions return, and the context
 * that ReviewExtension sets in createContext and clears in dispose.
 */
package com.elsarix.extension.googleplay.review;

import com.elsarix.core.utils.IActivityResultExtensionContext;

public class Review
{
    public static final String TAG = "Review";

    public static String ID = "com.elsarix.Review";
    public static String VERSION = "1.0";
    public static String IMPLEMENTATION = "Android";

    //
    //
    // Extension contexts
    //
    //

    public static IActivityResultExtensionContext context = null;


}
