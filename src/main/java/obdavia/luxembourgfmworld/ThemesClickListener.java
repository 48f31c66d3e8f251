/*
 * Handles the Themes row of the right drawer by opening a light dialog with six colour buttons.
 * Each button gets its own listener holding this object and the dialog. Through adapter, that
 * listener reaches the activity to save the theme, then dismisses the dialog and restarts the app.
 * The blacktheme button is wired to GreyThemeClickListener, so choosing it stores "grey".
 */
package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class ThemesClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	ThemesClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		// Built on activity.self, the activity's own context, with the device-default light dialog
		// style.
		final Dialog dialog = new Dialog(adapter.activity.self, android.R.style.Theme_DeviceDefault_Light_Dialog);
		TextView title = (TextView) dialog.findViewById(android.R.id.title);
		title.setTextColor(Color.BLACK);
		title.setSingleLine(false);
		title.setTextSize(15f);
		// Each button's listener calls restartApp after saving, which is why the title says a
		// restart is required.
		dialog.getWindow().setTitle("Select Theme Color (Requires Restart)");
		View view=adapter.activity.getLayoutInflater().inflate(R.layout.theme_layout, null);
		view.findViewById(R.id.redtheme).setOnClickListener(new RedThemeClickListener(this,dialog));
		view.findViewById(R.id.bluetheme).setOnClickListener(new BlueThemeClickListener(this,dialog));
		view.findViewById(R.id.greentheme).setOnClickListener(new GreenThemeClickListener(this,dialog));
		view.findViewById(R.id.pinktheme).setOnClickListener(new PinkThemeClickListener(this,dialog));
		view.findViewById(R.id.blacktheme).setOnClickListener(new GreyThemeClickListener(this,dialog));
		view.findViewById(R.id.whitetheme).setOnClickListener(new WhiteThemeClickListener(this,dialog));
		// The buttons get their listeners on the inflated view before it becomes the dialog's
		// content, so they are live as soon as show runs.
		dialog.setContentView(view);
		dialog.show();
	}
}
