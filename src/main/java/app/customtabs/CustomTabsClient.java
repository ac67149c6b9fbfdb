/*
 * Wraps a bound custom-tabs service binder together with the component it came from. The static
 * bind method starts the connection by action, optionally limited to one package, and the
 * connection object later builds this client. newSession registers a callback stub with the
 * service, and warmup passes a flag value on to it. Each remote call turns a RemoteException into
 * a null or false result instead of throwing.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsCallback;

public class CustomTabsClient {

    private final ICustomTabsService service;
    private final ComponentName componentName;

    /**
     * Package-private, so clients come only from CustomTabsServiceConnection once the binder is
     * available.
     */
    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }


    public static boolean bindCustomTabsService(Context context, String packageName,
                                                CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // With an empty or null packageName no package is set, and the intent is matched by its
        // action alone.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        // Returns only whether the bind request was accepted; the client arrives later through the
        // connection's callback. BIND_AUTO_CREATE starts the service if it is not running.
        return context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE |
                        Context.BIND_WAIVE_PRIORITY);
    }


    public CustomTabsSession newSession(final CustomTabsCallback callback) {
        // the callbacks from the service are ignored
        ICustomTabsCallback.Stub sessionCallback = new ICustomTabsCallback.Stub() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void extraCallback(final String callbackName, final Bundle extras) {
            }

            @Override
            public void onRelationshipValidationResult(int relation, final Uri uri, final boolean online, final Bundle extras) {
            }


            @Override
            public void onPostMessage(final String message, Bundle extras) {
            }


            @Override
            public void onNavigationEvent(final int event, final Bundle extras) {
            }

            @Override
            public void onMessageChannelReady(final Bundle extras) {
            }
        };
        try {
            // A false answer from the service and a RemoteException both give null, so callers
            // must check for null before using the session.
            if (!service.newSession(sessionCallback)) return null;
        } catch (RemoteException e) {
            return null;
        }
        return new CustomTabsSession(service, sessionCallback, componentName);
    }


    public boolean warmup(long flags) {
        try {
            // Returns the service's own answer; a failing binder reads as false.
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }


}
