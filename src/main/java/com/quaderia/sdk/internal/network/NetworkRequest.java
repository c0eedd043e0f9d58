/*
 * Base class for requests that NetworkQueue schedules. A subclass supplies perform and
 * getPriority. execute runs perform once, stores its result and reports the outcome over the event
 * bus as RequestSuccess or RequestFailure. await lets other threads block on a ConditionVariable
 * until that run ends. The queue replaces an id of -2 through setId, which also refreshes the text
 * that toString returns.
 */
package com.quaderia.sdk.internal.network;

import android.os.ConditionVariable;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.RequestFailure;
import com.quaderia.sdk.internal.bus.RequestSuccess;

import java.util.HashSet;
import java.util.Set;

public abstract class NetworkRequest {
    /**
     * Shared set that getDependencies returns when none were given, so a null dependency set means
     * no prerequisites.
     */
    protected static final HashSet EMPTY_IDS;
    protected boolean cancelled;
    public long createdAt;
    protected Set dependencies;
    private String description;
    /**
     * Starts closed, so await called before any execute blocks until execute's finally opens it.
     */
    protected ConditionVariable completed = new ConditionVariable(false);
    protected Object result;
    protected long requestId;

    static {
        EMPTY_IDS = new HashSet();
    }

    public NetworkRequest(long requestId, Set dependencies) {
        this.requestId = requestId;
        this.dependencies = dependencies;
        this.createdAt = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("Request { ID: ");
        sb.append(requestId);
        sb.append(", type: ");
        sb.append(getClass().getSimpleName());
        this.description = sb.append(" }").toString();
    }

    /**
     * Id -2 means the queue never assigned one. Closing first makes concurrent await calls wait
     * for this run. On RequestException the result stays null and a failure with the exception's
     * code is posted. Any other exception propagates with no event posted, although finally still
     * releases waiters.
     */
    public final Object execute() {
        if (this.requestId == -2) {
            throw new RuntimeException("You cannot execute tasks outside of the network queue.");
        }
        this.completed.close();
        this.result = null;
        try {
            this.result = perform();
            notifyFinished();
        } catch (RequestException e) {
            fail(e.errorCode);
        } finally {
            this.completed.open();
        }
        return this.result;
    }

    public final void fail(int errorCode) {
        EventBus.getInstance().post(new RequestFailure(this, errorCode));
    }

    /**
     * Rebuilds the description so toString shows the assigned id. For example, id 3 on a subclass
     * Foo gives Request { ID: 3, type: Foo }.
     */
    public final void setId(long id) {
        this.requestId = id;
        StringBuilder sb = new StringBuilder();
        sb.append("Request { ID: ");
        sb.append(id);
        sb.append(", type: ");
        sb.append(getClass().getSimpleName());
        this.description = sb.append(" }").toString();
    }

    public abstract Object perform() throws RequestException;

    /**
     * Only sets the flag that isCancelled reports; nothing here stops perform.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    public final void notifyFinished() {
        EventBus.getInstance().post(new RequestSuccess(this));
    }

    public final Object await() {
        this.completed.block();
        return this.result;
    }

    /**
     * NetworkQueue takes lower values first among ready requests.
     */
    public abstract int getPriority();

    public final long getId() {
        return this.requestId;
    }

    public final Set getDependencies() {
        return this.dependencies == null ? EMPTY_IDS : this.dependencies;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public String toString() {
        return this.description;
    }

}
