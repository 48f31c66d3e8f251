/*
 * Station Request row of the right drawer: closes the drawer, sets the static
 * MainActivity.isSharing flag, and sends a plain-text email template with blanks for radio name,
 * city, country and language.
 */
package obdavia.luxembourgfmworld;

import android.content.Intent;
import android.view.View;

class StationRequestClickListener implements View.OnClickListener
{
	final RightDrawerAdapter adapter;
	StationRequestClickListener(RightDrawerAdapter adapterl)
	{
		adapter=adapterl;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.drawerLayout.closeDrawer(adapter.activity.rightDrawerList);
		MainActivity.isSharing=true;
		Intent i=new Intent(Intent.ACTION_SEND);
		// Addresses come from activity.feedbackEmails.
		i.putExtra(Intent.EXTRA_EMAIL, adapter.activity.feedbackEmails);
		i.putExtra(Intent.EXTRA_SUBJECT,"Station Request - Luxembourg");
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT,"Please fill the below details and send.\n\n" +
		"Radio Name:\nCity:\nCountry:\nLanguage:");
		// With the text/plain type, any app accepting plain-text sends can handle this. If no app
		// can, startActivity throws ActivityNotFoundException, after isSharing is already set.
		adapter.activity.startActivity(i);
	}
}
