/*
 * Shows short toasts and maps the stored "accentColor" preference to a colour resource id;
 * "accent", which is also the default, and any other value all yield R.color.accentColor.
 */
package music;

import android.content.Context;
import android.widget.Toast;

import com.norsafen.mghbtl.earolb.R;

public class ThemeHelper {

    private Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public int getAccentColor(PrefsStore prefsStore) {

        String accentColor = prefsStore.getString("accentColor", "accent");
        switch (accentColor) {
            case "accent":
                return R.color.accentColor;
        }

        return R.color.accentColor;
    }
}
