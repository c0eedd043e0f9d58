/*
 * Checks NetworkQueue's order: a request runs only after the requests it depends on, the ready
 * ones run lowest priority value first, a failed request's dependents fail before the failure
 * itself is posted, and cancelled requests never run. Step blocks on its latch, logs its name and
 * fails with status 500 when its priority is negative; failed() adds each RequestFailure posted on
 * the bus to the same log.
 */
package com.quaderia.sdk.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelribex.EngineTest;
import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.RequestFailure;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NetworkQueueTest extends EngineTest {

    final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    class Step extends NetworkRequest {
        final String name;
        final int priority;
        final CountDownLatch gate;

        Step(String name, int priority, CountDownLatch gate, Long... dependencies) {
            super(-2, new HashSet<Long>(Arrays.asList(dependencies)));
            this.name = name;
            this.priority = priority;
            this.gate = gate;
        }

        @Override
        public Object perform() throws RequestException {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RequestException(-1);
            }
            log.add(name);
            if (priority < 0) {
                throw new RequestException(500);
            }
            return name;
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Subscribe
    public void failed(RequestFailure failure) throws Exception {
        // Logs the failure's priority field, which the expected log shows as -3 for a request
        // whose dependency failed and 500 for the request's own error.
        log.add("failed " + ((Step) failure.request).name + " " + get(failure, "priority"));
    }

    @Test
    public void requestsRunByPriorityOnceTheirDependenciesCompleteAndFailuresSpread() throws Exception {
        final NetworkQueue queue = NetworkQueue.getInstance();
        EventBus.getInstance().register(this);
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch open = new CountDownLatch(0);
        final Step first = new Step("first", 3, gate);
        queue.enqueue(first);
        queue.enqueue(new Step("later", 5, open, first.getId()));
        queue.enqueue(new Step("sooner", 1, open, first.getId()));
        final Step broken = new Step("broken", -1, open, first.getId());
        queue.enqueue(broken);
        queue.enqueue(new Step("dependent", 2, open, broken.getId()));
        final Step never = new Step("never", 1, open, 987654321L);
        queue.enqueue(never);
        // Cancelled while its dependency never comes, so "never" must not run.
        queue.cancelRequest(never);
        // Waits on id -1, and the waits below show it runs only after shutdown.
        queue.enqueue(new Step("released", 1, open, -1L));
        gate.countDown();
        waitFor(() -> log.size() >= 6);
        // After first, broken runs first with priority -1, its dependent is failed before broken's
        // own failure, then sooner (1) and later (5).
        assertEquals("[first, broken, failed dependent -3, failed broken 500, sooner, later]", log.toString());
        queue.shutdown();
        waitFor(() -> log.contains("released"));
        waitFor(() -> true);
        assertFalse(log.contains("never") || log.contains("dependent"));
        unregister(this);
    }
}
