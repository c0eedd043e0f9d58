/*
 * Orders NetworkRequests by ascending getPriority and serves as the pending queue's comparator.
 * For example, priorities 1 and 5 compare to -4, so the request with priority 1 comes first.
 */
package com.quaderia.sdk.internal.network;

import java.io.Serializable;
import java.util.Comparator;

final class PriorityComparator implements Serializable, Comparator {
    private PriorityComparator() {
    }

    PriorityComparator(byte unused) {
        this();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        NetworkRequest t1 = (NetworkRequest) o1;
        NetworkRequest t2 = (NetworkRequest) o2;
        return t1.getPriority() - t2.getPriority();
    }
}
