package com.draterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsLoadingImageAndLoadsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView loading = activity.findViewById(R.id.imageLoading1);
        WebView web = activity.findViewById(R.id.web1);

        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(R.drawable.splash, shadowOf(loading.getDrawable()).getCreatedFromResId());
        assertTrue(web.getVisibility() != View.VISIBLE);
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getAllowContentAccess());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        assertTrue(settings.supportMultipleWindows());
        assertEquals("https://mob.appsite.example", shadowOf(web).getLastLoadedUrl());
    }
}
