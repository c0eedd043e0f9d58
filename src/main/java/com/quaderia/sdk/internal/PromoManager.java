/*
 * Holds the SDK's promotion state in static fields that ensureInitialized fills once per process.
 * These are the activity cache, the promotion controller, which is registered on the event bus as
 * it is created, and the instance that owns the session state and the promotion history. Every
 * getter either calls ensureInitialized itself or goes through getInstance, so none returns an
 * object from before setup. ensureInitialized is synchronized, so two threads racing to first use
 * build only one set.
 */
package com.quaderia.sdk.internal;

import android.content.Context;

import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.view.state.ActivityCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide holder of the SDK's promotion state: the activities' promo states, the promotion
 * controller, the session and the promotion history.
 */
public final class PromoManager {

    static PromoManager instance;

    public static ActivityCache activityCache;
    public static PromotionController promotionController;

    private final SessionState sessionState = new SessionState();
    private final PromotionHistory promotionHistory = new PromotionHistory();

    private PromoManager() {
    }

    public static synchronized void ensureInitialized() {
        if (instance == null) {
            instance = new PromoManager();
            activityCache = new ActivityCache();
            promotionController = new PromotionController();
            // Registered inside the same synchronized block, so the controller's bus handlers are
            // live before any getter can hand it out.
            EventBus.getInstance().register(promotionController);
        }
    }

    public static PromoManager getInstance() {
        ensureInitialized();
        return instance;
    }

    public static ActivityCache getPromoRegistry() {
        ensureInitialized();
        return activityCache;
    }

    public static SessionState getSessionState() {
        return getInstance().sessionState;
    }

    public static PromotionController getPromotionController() {
        ensureInitialized();
        return promotionController;
    }

    public static PromotionHistory getPromotionHistory() {
        return getInstance().promotionHistory;
    }

    /**
     * One session a process run; active between its start and end events.
     */
    public static final class SessionState {
        public volatile boolean active;
        /**
         * A random UUID made when SessionState is built; because the manager is made once, every
         * caller sees the same session id for the whole process.
         */
        private final Session session = new Session(UUID.randomUUID().toString());

        public Session getCurrentSession() {
            return session;
        }
    }

    public static final class Session {
        public final String id;

        Session(String id) {
            this.id = id;
        }
    }

    /**
     * What the player has seen of each promotion, by promotion key.
     */
    public static final class PromotionHistory {
        /** When the player last left each promotion. */
        public final Map<String, Long> pauseTimes = new ConcurrentHashMap<String, Long>();
        /**
         * A plain HashMap, so every access goes through the synchronized methods below.
         */
        private final Map<String, State> states = new HashMap<String, State>();

        /**
         * The key's state; a promotion not yet recorded shows its badge.
         */
        public synchronized State getState(String key) {
            State state = states.get(key);
            // An unseen key gets a fresh State, which starts with showBadge true, and that State
            // is stored so later calls return the same object.
            if (state == null) {
                state = new State();
                states.put(key, state);
            }
            return state;
        }

        /**
         * Records that the promotion was shown and whether its badge shows next time.
         */
        public synchronized void record(Context context, String key, Promotion promotion, boolean showBadge) {
            getState(key).showBadge = showBadge;
        }
    }

    public static final class State {
        public boolean showBadge = true;
    }
}
