package com.obvora.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The licence check always refuses: the Launcher's MarketRedirectListener then opens the store
 * page of the package and finishes the Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    @Test
    public void refusalOpensStorePageAndFinishesLauncher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // The refusal comes later on the main thread, as a server's answer would.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.obvora.solitaire"), intent.getData());
        assertTrue(launcher.isFinishing());
    }
}
