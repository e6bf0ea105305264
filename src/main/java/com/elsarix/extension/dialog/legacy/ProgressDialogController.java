/*
 * An empty class: it holds no state and defines no methods.
 */
package com.elsarix.extension.dialog.legacy;

public class ProgressDialogController
{
}
