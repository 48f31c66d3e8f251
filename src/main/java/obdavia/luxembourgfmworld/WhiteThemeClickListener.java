/*
 * White button of the theme dialog: saves "white" through saveTheme, keeps the returned name in
 * themeName, dismisses the dialog and then restarts the app.
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.view.View;

class WhiteThemeClickListener implements View.OnClickListener
{
	final ThemesClickListener parent;
	final Dialog dialog;
	WhiteThemeClickListener(ThemesClickListener parentl,Dialog dialogl)
	{
		parent=parentl;
		dialog=dialogl;
	}
	@Override
	public void onClick(View v)
	{
		parent.adapter.activity.themeName= parent.adapter.activity.saveTheme("white");
		dialog.dismiss();
		parent.adapter.activity.restartApp(2);
	}
}
