/*
 * Holds the extension's identifying constants and a static slot for the active dialog context,
 * which is null until assigned.
 */
package com.elsarix.extension.dialog;

public class Dialog
{
    public static final String TAG = "Dialog";

    public static String ID = "com.elsarix.Dialog";
    public static String VERSION = "5.0";
    public static String IMPLEMENTATION = "Android";

    //
    //
    // Extension contexts
    //
    //

    public static IDialogContext context = null;


}
