/*
 * Handler wired by the theme dialog to its blacktheme button: saves "grey" through saveTheme,
 * keeps the returned name in themeName, dismisses the dialog and restarts the app.
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.view.View;

class GreyThemeClickListener implements View.OnClickListener
{
	final ThemesClickListener parent;
	final Dialog dialog;
	GreyThemeClickListener(ThemesClickListener parentl,Dialog dialogl)
	{
		parent=parentl;
		dialog=dialogl;
	}
	@Override
	public void onClick(View v)
	{
		parent.adapter.activity.themeName= parent.adapter.activity.saveTheme("grey");
		dialog.dismiss();
		parent.adapter.activity.restartApp(2);
	}

}
