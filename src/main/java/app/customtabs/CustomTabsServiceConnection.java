package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Each connection builds a new client around the binder the system hands in.
        onCustomTabsServiceConnected(name, new CustomTabsClient(a.b_2.a_2.c2(service), name) {});
    }
}
