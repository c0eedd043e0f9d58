/*
 * Schedules NetworkRequests from one background daemon thread. enqueue adds to a priority queue.
 * takeNext blocks until some pending request has every dependency id in completed, then takes the
 * ready one with the lowest getPriority value. run hands each taken request to a RequestRunner on
 * the task executor. Outcomes return over the event bus: requestSucceeded records the id as
 * completed and wakes the scheduler, while requestFailed records it as failed and fails each
 * pending dependent with code -3. The collections and the id counter are only touched while
 * holding the pending queue's monitor, which also serves for wait and notifyAll.
 */
package com.quaderia.sdk.internal.network;

import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.RequestFailure;
import com.quaderia.sdk.internal.bus.RequestSuccess;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.PriorityQueue;
import java.util.Set;

public final class NetworkQueue implements Runnable {
    /**
     * Built when the class loads, so the bus registration and the worker thread exist before
     * getInstance first returns.
     */
    static NetworkQueue instance = new NetworkQueue();
    /**
     * Ids whose success has been reported. A pending request becomes ready only when all of its
     * dependency ids are in this set.
     */
    protected LinkedHashSet completed = new LinkedHashSet();
    /**
     * Ids whose failure has been reported. These are kept apart from completed so that a failed id
     * never satisfies a dependency.
     */
    protected LinkedHashSet failed = new LinkedHashSet();
    /**
     * Requests taken by takeNext and not yet reported finished, keyed by boxed Long id, so
     * cancelRequest can still reach them.
     */
    protected HashMap inFlight = new HashMap();
    /**
     * Next id handed to a request that arrives with the unassigned id -2. It starts at 0 and only
     * increases.
     */
    protected long nextId = 0;
    /**
     * Ordered by PriorityComparator, so a lower getPriority value ranks first. The 10 is only the
     * initial capacity, not a limit.
     */
    protected PriorityQueue pending = new PriorityQueue(10, new PriorityComparator((byte) 0));
    protected boolean running = false;
    protected Thread thread;

    /**
     * The daemon thread does not keep the process alive. It loops in run for as long as running
     * stays true.
     */
    protected NetworkQueue() {
        EventBus.getInstance().register(this);
        this.running = true;
        this.thread = new Thread(this);
        this.thread.setDaemon(true);
        this.thread.setName("Acme Network");
        this.thread.start();
    }

    public static NetworkQueue getInstance() {
        return instance;
    }

    // Blocks until a pending request whose dependencies have all completed is available
    private NetworkRequest takeNext() throws InterruptedException {
        NetworkRequest task = null;
        synchronized (this.pending) {
            while (task == null) {
                NetworkRequest winner = null;
                // The iterator is in no particular order, so every ready request is compared.
                Iterator<NetworkRequest> iterator = this.pending.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    NetworkRequest candidate = iterator.next();
                    boolean satisfied = true;
                    // A null dependency set maps to the shared empty set and is always satisfied.
                    // Example: pending A has priority 5 and no dependencies, and B has priority 1
                    // and depends on id 7. Until 7 is in completed only A qualifies; after that B
                    // wins because 1 - 5 is negative.
                    for (Long id : (Set<Long>) candidate.getDependencies()) {
                        if (!this.completed.contains(id)) {
                            satisfied = false;
                        }
                    }
                    if (satisfied && (winner == null || this.pending.comparator().compare(candidate, winner) < 0)) {
                        winner = candidate;
                    }
                }
                // With nothing ready, the thread releases the monitor and sleeps until enqueue, a
                // success, a failure or shutdown calls notifyAll. It then rescans from scratch, so
                // a spurious wakeup only costs an extra scan.
                if (winner == null) {
                    this.pending.wait();
                }
                task = winner;
            }
            // Removed under the same lock as the scan, so no request is taken twice. Recorded in
            // flight under it too, so cancelRequest can reach a request that is executing.
            this.pending.remove(task);
            this.inFlight.put(task.getId(), task);
        }
        return task;
    }

    /**
     * Adds a request and wakes a blocked takeNext so it rescans the queue. Callers may enqueue
     * from any thread.
     */
    public final void enqueue(NetworkRequest task) {
        if (this.thread == null) {
            throw new IllegalStateException("This network request queue has been shut down!");
        }
        synchronized (this.pending) {
            // -2 marks a request with no id yet, and it receives the next counter value. Any other
            // id is kept as given, so dependency sets can refer to it.
            if (task.getId() == -2) {
                task.setId(this.nextId++);
            }
            this.pending.add(task);
            StringBuilder sb2 = new StringBuilder("Queued new request ");
            sb2.append(task.toString());
            this.pending.notifyAll();
        }
    }

    /**
     * Puts -1 into completed and wakes the scheduler, so pending requests whose only unmet
     * dependency is id -1 become eligible.
     */
    public final void shutdown() {
        synchronized (this.pending) {
            this.completed.add(-1L);
            this.pending.notifyAll();
        }
    }

    /**
     * Matches by id, not by identity. A request still pending is removed and never runs. Otherwise
     * an in-flight one leaves inFlight and is only flagged through cancel, so its perform goes on
     * unless it checks isCancelled. A request found in neither place is ignored.
     */
    public final void cancelRequest(NetworkRequest request) {
        synchronized (this.pending) {
            Iterator<NetworkRequest> iterator = this.pending.iterator();
            while (true) {
                boolean found = false;
                if (!iterator.hasNext()) {
                    break;
                } else if (iterator.next().getId() == request.getId()) {
                    iterator.remove();
                    found = true;
                }
                // Returns right after the first pending match, so inFlight is consulted only when
                // no pending entry has the id.
                if (found) {
                    return;
                }
            }
            // getId() is boxed to Long, matching the keys that takeNext() stores.
            NetworkRequest inFlightRequest = (NetworkRequest) this.inFlight.remove(request.getId());
            if (inFlightRequest != null) {
                inFlightRequest.cancel();
            }
        }
    }

    @Override
    public final void run() {
        while (this.running) {
            try {
                // Blocks until a request is ready. Dispatching to the executor lets this loop
                // schedule the next request while the current one runs, and at records the
                // dispatch time. An interrupt only ends the current wait, and the loop continues
                // while running is true.
                NetworkRequest request = takeNext();
                if (request != null) {
                    long at = System.currentTimeMillis();
                    TaskExecutor.getInstance().execute(new RequestRunner(this, request, at));
                }
            } catch (InterruptedException e) {
            }
        }
    }

    @Subscribe
    public final void requestFailed(RequestFailure failure) {
        synchronized (this.pending) {
            // The id goes into failed and leaves inFlight. Example: 3 fails while 4 depends on 3
            // and 5 depends on 4. Here 4 is removed and failed with -3, and when that report is
            // handled, 5 is removed the same way.
            this.failed.add(failure.request.getId());
            StringBuilder sb = new StringBuilder("Request ");
            sb.append(failure.request);
            sb.append(" failed, adding to failed request queue...");
            this.inFlight.remove(failure.request.getId());
            // A copy, as each dependent's own failure runs this again and takes its dependents out.
            Iterator<NetworkRequest> iterator = new ArrayList<NetworkRequest>(this.pending).iterator();
            while (iterator.hasNext()) {
                NetworkRequest request = iterator.next();
                // Dependents leave the pending queue with error -3; the failed id never enters
                // completed.
                if (request.getDependencies().contains(failure.request.getId()) && this.pending.remove(request)) {
                    request.fail(-3);
                }
            }
            // Wakes takeNext so it rescans the smaller queue.
            this.pending.notifyAll();
        }
    }

    @Subscribe
    public final void requestSucceeded(RequestSuccess success) {
        synchronized (this.pending) {
            StringBuilder sb = new StringBuilder("Request ");
            sb.append(success.request);
            sb.append(" succeeded, adding to successful request list.");
            this.inFlight.remove(success.request.getId());
            // Adding the id to completed is what releases its dependents. notifyAll makes takeNext
            // rescan for them.
            this.completed.add(success.request.getId());
            this.pending.notifyAll();
        }
    }

}
