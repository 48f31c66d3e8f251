/*
 * Pink button of the theme dialog: saves "pink" through saveTheme, keeps the returned name in
 * themeName, dismisses the dialog and then restarts the app.
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.view.View;

class PinkThemeClickListener implements View.OnClickListener
{
	final ThemesClickListener parent;
	final Dialog dialog;
	PinkThemeClickListener(ThemesClickListener parentl,Dialog dialogl)
	{
		parent=parentl;
		dialog=dialogl;
	}
	@Override
	public void onClick(View v)
	{
		parent.adapter.activity.themeName= parent.adapter.activity.saveTheme("pink");
		dialog.dismiss();
		parent.adapter.activity.restartApp(2);
	}

}
