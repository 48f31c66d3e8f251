package obdavia.luxembourgfmworld;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketLinkListener implements View.OnClickListener
    {
        final Context context;
        final Dialog dialog;
        MarketLinkListener(Context context,Dialog dialog)
        {
            this.context = context;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            // Opens this app's store page; this needs a store app that handles market: links.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+"obdavia.luxembourgfmworld")));
            dialog.dismiss();
        }
    }
