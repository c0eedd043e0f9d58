/*
 * Checks that Bus delivers a posted value synchronously on the thread that posts it and that an
 * exception from a handler comes back to the poster wrapped in a RuntimeException.
 */
package com.quaderia.sdk.internal.bus;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BusTest {

    @Test
    public void busRunsHandlerOnPostingThreadAndRethrows() throws Exception {
        final Bus bus = new Bus();
        final List<String> got = new ArrayList<String>();
        bus.register(new Object() {
            @Subscribe
            void on(String s) {
                if (s.equals("boom")) {
                    throw new IllegalStateException();
                }
                got.add(s + Thread.currentThread().getName());
            }
        });
        // The handler appends its thread's name, so "xw" proves it ran on the posting thread "w".
        final Thread t = new Thread(() -> bus.post("x"), "w");
        t.start();
        t.join();
        assertEquals("[xw]", got.toString());
        // The handler's IllegalStateException reaches the caller as the cause of the
        // RuntimeException that post throws.
        assertTrue(assertThrows(RuntimeException.class, () -> bus.post("boom")).getCause() instanceof IllegalStateException);
    }
}
