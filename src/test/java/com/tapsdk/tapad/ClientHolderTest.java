/*
 * Checks that ClientHolder builds one AdClient on the application context, and that
 * UsageCounter.release stops at zero.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientHolderTest {

    @Test
    public void getBuildsOneClientOnTheApplicationContext() {
        ClientHolder.instance = null;
        ClientHolder.initializing.set(false);
        Application app = RuntimeEnvironment.getApplication();
        // A null context with no client yet returns null; once a client is built, null returns
        // that same client.
        assertNull(ClientHolder.get(null));
        AdClient client = ClientHolder.get(app);
        assertSame(app, client.context);
        assertNotNull(client.config);
        assertSame(client, ClientHolder.get(app));
        assertSame(client, ClientHolder.get(null));
    }

    @Test
    public void releaseCountsDownToZeroOnly() {
        UsageCounter.refCount = 1;
        // From a count of 1, release returns 0, and a second release leaves the count at 0, not
        // -1.
        assertEquals(0f, UsageCounter.release(), 0f);
        UsageCounter.release();
        assertEquals(0, UsageCounter.refCount);
    }
}
