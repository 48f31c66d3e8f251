/*
 * Share row of the right drawer: closes that drawer, then leaves the sharing itself to the
 * activity's shareApp.
 */
package obdavia.luxembourgfmworld;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	ShareClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		adapter.activity.shareApp();
	}
}
