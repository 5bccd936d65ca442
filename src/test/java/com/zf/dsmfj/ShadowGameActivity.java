package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of showDialog: Android calls onPrepareDialog on every showDialog, Robolectric's
 * ShadowActivity only when it first creates the dialog. The game prepares every dialog there.
 */
@Implements(Activity.class)
public class ShadowGameActivity extends ShadowActivity {
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = getDialogById(id);
		if (dialog != null) {
			ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onPrepareDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog));
		}
		return super.showDialog(id, args);
	}
}
