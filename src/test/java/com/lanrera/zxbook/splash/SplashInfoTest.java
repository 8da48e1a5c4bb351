/*
 * Tests SplashInfo's style and equality rules. getStyle is 2 while a button link is set, and 1
 * when the link is empty or null. Entries with the same id stay equal, with equal hash codes,
 * whatever type, local image path and last show time they carry, while a different id makes them
 * unequal.
 */
package com.lanrera.zxbook.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashInfoTest {

    /**
     * Fixed image URL and link, so only the id varies between entries.
     */
    private static SplashInfo entry(int id) {
        SplashInfo info = new SplashInfo();
        info.setId(id);
        info.setImageUrl("http://127.0.0.1/splash.png");
        info.setButtonClickUrl("zxbook://book/detail?id=1");
        return info;
    }

    @Test
    public void styleFollowsButtonLink() {
        SplashInfo info = entry(1);
        assertEquals(2, info.getStyle());
        info.setButtonClickUrl("");
        assertEquals(1, info.getStyle());
        info.setButtonClickUrl(null);
        assertEquals(1, info.getStyle());
    }

    @Test
    public void equalityIgnoresLocalState() {
        SplashInfo a = entry(1);
        SplashInfo b = entry(1);
        b.setType(SplashInfo.TYPE_CAROUSEL);
        b.setImagePath("/data/splash/1.png");
        b.setLastShowTime(12345L);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, entry(2));
    }
}
