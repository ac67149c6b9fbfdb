/*
 * Merges four constant interfaces and adds the app name and description, read from string
 * resources at initialization.
 */
package app.config;

import com.norsafen.mghbtl.earolb.App;
import com.norsafen.mghbtl.earolb.R;

public interface AppInfo extends UiStrings,StoreLinks, SettingKeys, PreferenceKeys{
    String appName = App.getContext().getString(R.string.app_name);
    String appDescription = App.getContext().getString(R.string.app_description);
}
