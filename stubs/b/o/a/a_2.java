package b.o.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the local broadcast manager under its shrunk name: hands on to androidx's
 * LocalBroadcastManager.
 */
public class a_2 {

    private final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static a_2 a(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** Unregisters the receiver from every filter it was registered with. */
    public void b(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
