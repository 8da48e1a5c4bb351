/*
 * Checks that CipherUtil's encrypt changes ASCII and Chinese text, that decrypt gives it back, and
 * that different inputs give different results.
 */
package com.lanrera.zxbook.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void encryptHidesTextAndDecryptGivesItBack() {
        for (String text : new String[]{"hello, reader", "阅读第一章"}) {
            String secret = CipherUtil.encrypt(text);
            assertNotEquals(text, secret);
            assertEquals(text, CipherUtil.decrypt(secret));
        }
        // Different one-character inputs must give different ciphertexts.
        assertNotEquals(CipherUtil.encrypt("a"), CipherUtil.encrypt("b"));
    }
}
