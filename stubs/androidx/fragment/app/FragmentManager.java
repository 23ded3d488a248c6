// Stand-in for androidx.fragment's FragmentManager: hands on to android.app.FragmentManager, its
// transactions and its fragment lifecycle callbacks.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private final android.app.FragmentManager manager;
    private final Map<FragmentLifecycleCallbacks, android.app.FragmentManager.FragmentLifecycleCallbacks> callbacks = new HashMap<>();

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void registerFragmentLifecycleCallbacks(final FragmentLifecycleCallbacks callback, boolean recursive) {
        // Relays only view creation, and only for this package's Fragment; AndroidX reports every
        // lifecycle step.
        android.app.FragmentManager.FragmentLifecycleCallbacks platform = new android.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(android.app.FragmentManager fm, android.app.Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof Fragment) {
                    callback.onFragmentViewCreated(FragmentManager.this, (Fragment) f, v, savedInstanceState);
                }
            }
        };
        callbacks.put(callback, platform);
        manager.registerFragmentLifecycleCallbacks(platform, recursive);
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback) {
        android.app.FragmentManager.FragmentLifecycleCallbacks platform = callbacks.remove(callback);
        if (platform != null) {
            manager.unregisterFragmentLifecycleCallbacks(platform);
        }
    }

    /**
     * Only onFragmentViewCreated exists; AndroidX's class also has attach, create, start, resume,
     * stop and destroy hooks.
     */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        }
    }
}
