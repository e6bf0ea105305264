/*
 * Extension context contract that, beyond the base extension context, hands out the legacy
 * date-time picker and progress dialog controllers.
 */
package com.elsarix.extension.dialog;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.dialog.legacy.DateTimePickerController;
import com.elsarix.extension.dialog.legacy.ProgressDialogController;

public interface IDialogContext extends IExtensionContext
{

    DateTimePickerController dateTimePickerController();

    ProgressDialogController progressDialogController();

}
