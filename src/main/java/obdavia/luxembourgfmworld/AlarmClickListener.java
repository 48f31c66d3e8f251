/*
 * Alarm row of the right drawer: closes that drawer, then asks the activity to show its alarm
 * picker, passing false.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class AlarmClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	AlarmClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		adapter.activity.showAlarmPicker(false);
	}
}
