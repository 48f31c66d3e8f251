/*
 * Exit row of the right drawer: closes that drawer first, then leaves the exit confirmation to the
 * activity's confirmExit.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	ExitClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		adapter.activity.confirmExit();
	}  
}
