package com.galdarix.haiqu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.haiqu.host.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * base64Pwd sends a digit n (1..9), then n digits each from 1 to n, then the Base64 of the password; the
 * server stand-in reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class Base64PwdTest {

    @Test
    public void prefixOfRandomDigitsThenBase64() {
        for (int round = 0; round < 200; round++) {
            String password = "pw-" + round;
            String sent = BaseActivity.base64Pwd(password);
            int n = sent.charAt(0) - '0';
            assertTrue(sent, n >= 1 && n <= 9);
            for (int i = 1; i <= n; i++) {
                int digit = sent.charAt(i) - '0';
                assertTrue(sent, digit >= 1 && digit <= n);
            }
            String encoded = sent.substring(1 + n);
            assertEquals(Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)), encoded);
            assertEquals(password, Accounts.decodePassword(sent));
        }
    }
}
