/*
 * Copies the phone number shown in the activity's phone_des view to the system clipboard and
 * confirms with a short toast.
 */
package app.purchase;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.sms.virtualnumber.HistoryActivity;

public class CopyPhoneClickListener implements View.OnClickListener{
    public final HistoryActivity activity;

    public CopyPhoneClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clip = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
        // The view's current text becomes a plain-text clip that replaces whatever the clipboard
        // held.
        clip.setPrimaryClip(ClipData.newPlainText("Label", this.activity.phone_des.getText()));
        Toast toast = Toast.makeText(activity, "Copy Phone Success", Toast.LENGTH_SHORT);
        toast.show();
    }
}
