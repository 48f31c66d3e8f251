/*
 * Closes the right drawer and starts a plain-text ACTION_SEND intent prefilled with the feedback
 * addresses, a fixed subject and a blank form body for the user to complete.
 */
package obdavia.luxembourgfmworld;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener{

        final RightDrawerAdapter host;
        FeedbackClickListener(RightDrawerAdapter host){
            this.host = host;
        }
        public void onClick(View v)
        {
            host.activity.drawerLayout.closeDrawer(host.activity.rightDrawerList);
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The static isSharing flag is set before the other app opens and is not cleared here.
            MainActivity.isSharing = true;
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, host.activity.feedbackEmails);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback - Luxembourg");
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please fill the below details and send.\n\n"+"Name:\n"+"Country:\n"+"Feedback:\n");
            // If no installed app handles ACTION_SEND, startActivity throws
            // ActivityNotFoundException, which is not caught in this method.
            host.activity.startActivity(emailIntent);
        }
    }
