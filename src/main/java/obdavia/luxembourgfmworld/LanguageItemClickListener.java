/*
 * Handles a tap on one entry of a language list by opening a LoadingListFragment of Luxembourg
 * stations in that language. position is fixed when the listener is built and indexes
 * owner.fragment.languages. That entry's key serves as the title and, URL-encoded, as the language
 * filter of a query. The query is sorted by listen count, highest first, and capped at 100 rows.
 * Unlike the drawer handlers, this one closes no drawer.
 */
package obdavia.luxembourgfmworld;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.net.URLEncoder;

class LanguageItemClickListener implements View.OnClickListener
{
	final LanguageAdapter owner;
	/**
	 * Captured when the row was bound; if languages shrinks afterwards, get(position) throws and
	 * the catch below only prints it.
	 */
	final int position;
	LanguageItemClickListener(LanguageAdapter ownerl,int positionl)
	{
		owner=ownerl;
		position=positionl;
	}
	@Override
	public void onClick(View view)
	{
		// Needed for the checked exception of URLEncoder.encode; no transaction is committed if
		// anything fails before commit.
		try
		{
			android.support.v4.app.FragmentTransaction transaction=owner.fragment.activity.self.getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.abc_fade_in,R.anim.abc_fade_out);
			if(!owner.fragment.activity.homeFragment.isHidden())transaction.hide(owner.fragment.activity.homeFragment);
			Log.i("Language","NULL");
			LoadingListFragment frag=new LoadingListFragment(owner.fragment.activity);
			Bundle b=new Bundle();
			b.putString("title",owner.fragment.languages.get(position).key);
			b.putString("url","http://stations.example/mobile/listalltext.php?orderby=fm_listen_count&orderin=DESC&start=0&count=100&column1=fm_language&value1="+ URLEncoder.encode(owner.fragment.languages.get(position).key,"utf-8")+"&type1=and&column2=fm_country&value2="+ URLEncoder.encode("Luxembourg","utf-8"));
			frag.setArguments(b);
			transaction.add(R.id.listLayout,frag);
			// frag is brand new, so this always runs and each tap pushes the previous fragment
			// onto fragmentStack.
			if(owner.fragment.activity.currentFragment!=frag)
			{
				Log.i("Language List","added to stack");
				transaction.hide(owner.fragment.activity.currentFragment);
				owner.fragment.activity.fragmentStack.add(owner.fragment.activity.currentFragment);
			}
			transaction.show(frag);
			transaction.commit();
			owner.fragment.activity.currentFragment=frag;
		}
		catch(Exception e){e.printStackTrace();}
	}
}
