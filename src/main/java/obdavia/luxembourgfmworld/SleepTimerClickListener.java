/*
 * Sleep Timer row of the right drawer: closes that drawer, then has the activity show its sleep
 * timer dialog.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class SleepTimerClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	SleepTimerClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		adapter.activity.showSleepTimerDialog();
	}
}
