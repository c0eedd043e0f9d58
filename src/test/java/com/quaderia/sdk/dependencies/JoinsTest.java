package com.quaderia.sdk.dependencies;

import static org.junit.Assert.*;

import com.quaderia.sdk.dependencies.b.a.b;
import com.quaderia.sdk.dependencies.b.a.l;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JoinsTest {

    @Test
    public void busRunsHandlerOnPostingThreadAndRethrows() throws Exception {
        final b bus = new b();
        final List<String> got = new ArrayList<String>();
        bus.a(new Object() {
            @l
            void on(String s) {
                if (s.equals("boom")) {
                    throw new IllegalStateException();
                }
                got.add(s + Thread.currentThread().getName());
            }
        });
        final Thread t = new Thread(() -> bus.b("x"), "w");
        t.start();
        t.join();
        assertEquals("[xw]", got.toString());
        assertTrue(assertThrows(RuntimeException.class, () -> bus.b("boom")).getCause() instanceof IllegalStateException);
    }
}
