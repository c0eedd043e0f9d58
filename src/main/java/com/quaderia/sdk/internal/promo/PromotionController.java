/*
 * Coordinates promotions: init queues the server handshake, and every later request depends on it
 * or is failed at once with -3 while no accepted init exists. Loads become PromotionRequests and
 * reports become PostRequests through submit; their outcomes come back through the bus to
 * requestSucceeded and requestFailed, which route by the request's purpose. Showing is gated by
 * pendingShow: deliver and a failed SHOW load each claim it, cancelShow clears it, so only one of
 * them acts on a given pending show.
 */
package com.quaderia.sdk.internal.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quaderia.sdk.XplodeListener;
import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.Client;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.bus.JsonPayload;
import com.quaderia.sdk.internal.bus.NameValue;
import com.quaderia.sdk.internal.bus.PromotionHolder;
import com.quaderia.sdk.internal.bus.RequestFailure;
import com.quaderia.sdk.internal.bus.RequestSuccess;
import com.quaderia.sdk.internal.network.NetworkQueue;
import com.quaderia.sdk.internal.network.NetworkRequest;
import com.quaderia.sdk.internal.network.requests.PostRequest;
import com.quaderia.sdk.internal.network.requests.PromoClickEvent;
import com.quaderia.sdk.internal.network.requests.PromotionRequest;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.ui.PromotionActivity;
import com.quaderia.sdk.internal.utils.DeviceInfo;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;
import com.quaderia.sdk.internal.view.state.ActivityCache;
import com.quaderia.sdk.internal.view.state.ActivityPromoState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads, presents and reports promotions through the server, and tells the status listeners how
 * it went. Server results come back to it on the bus.
 */
public final class PromotionController {

    /** What a loaded promotion is for. */
    public static final int SHOW = 0, CACHE = 1, NEXT_PAGE = 2;

    /**
     * Copy-on-write, so listeners may be added or removed while a callback loop runs; each loop
     * sees the list as it was when it began.
     */
    public final List<XplodeListener> listeners = new CopyOnWriteArrayList<XplodeListener>();

    /** The breakpoint of a show still loading, or null. */
    public volatile String pendingShow;

    private Context context;
    private Client client;
    /**
     * Volatile so the value set in init is seen by submit and the result handlers on whatever
     * thread runs them; each init replaces it, after which an earlier init's result no longer
     * matches the identity checks.
     */
    private volatile NetworkRequest initRequest;
    /**
     * Set only when the init request fails and cleared by init; while true, submit refuses
     * everything.
     */
    private volatile boolean initRefused;

    /**
     * Asks the server to accept the app; every later request waits for this one.
     */
    public final void init(Context context, String appHandle, String appSecret) {
        this.context = context;
        this.client = new Client(context, appHandle, DeviceInfo.getInstance().deviceId);
        // Cleared on every init, so calling init again after a refusal lets requests through
        // again.
        this.initRefused = false;
        // Null dependencies, so init waits on nothing; priority 0, against 1 for promotion loads
        // and 2 for reports and refreshes.
        this.initRequest = new PostRequest(client, null, "/init", json("secret", appSecret), 0);
        // Enqueued past submit, so init itself is never made to depend on an init.
        NetworkQueue.getInstance().enqueue(initRequest);
    }

    /**
     * A request before init, or after the server refused it, fails at once with -3.
     */
    private void submit(NetworkRequest request) {
        // Before init both client and initRequest are null, so a request built then carries a null
        // client but is failed here and never runs.
        if (initRequest == null || initRefused) {
            request.fail(-3);
        } else {
            NetworkQueue.getInstance().enqueue(request);
        }
    }

    private Set afterInit() {
        // Raw set of request ids; empty only when init never ran, and such requests are failed by
        // submit anyway.
        final Set ids = new HashSet();
        if (initRequest != null) {
            ids.add(initRequest.getId());
        }
        return ids;
    }

    public final void load(Activity activity, String promotionId, int page, int purpose) {
        submit(new PromotionRequest(client, afterInit(), activity, promotionId, page, purpose));
    }

    /**
     * A loaded promotion is docked in an activity that pins one, else shown if its show is still
     * wanted.
     */
    public final void deliver(final Activity activity, final Promotion promotion) {
        final ActivityPromoState state = PromoManager.getPromoRegistry().entries.get(ActivityCache.keyFor(activity));
        if (state != null && state.pinned) {
            // A tap on the docked view shows the stored copy.
            PromotionStore.getInstance().save(context, promotion);
            // Posted through TaskExecutor, the same route PromoShowTask takes, rather than run on
            // the delivering thread.
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    state.attach(activity, promotion);
                }
            });
        } else if (claimShow(promotion.getId())) {
            TaskExecutor.getInstance().post(new PromoShowTask(this, new WeakReference<Activity>(activity), promotion));
        }
    }

    /**
     * Shows the promotion's screen when every listener agrees.
     */
    public final void present(Activity activity, Promotion promotion) {
        // The first listener to return false vetoes the show; later listeners are not asked and no
        // failure callback follows.
        for (XplodeListener listener : listeners) {
            if (!listener.onPromotionPresent(promotion.getId())) {
                return;
            }
        }
        try {
            // The promotion reaches PromotionActivity as a JSON string extra, so the screen works
            // from its serialized form rather than this object.
            activity.startActivity(new Intent(activity, PromotionActivity.class)
                    .putExtra(PromotionActivity.EXTRA_PROMOTION, promotion.toJson().toString()));
        } catch (JSONException e) {
            // A promotion that cannot be serialized is reported as a failed present to every
            // listener.
            for (XplodeListener listener : listeners) {
                listener.onPromotionPresentFailed(promotion.getId());
            }
        }
    }

    /**
     * True once for the show still loading for this breakpoint.
     */
    private synchronized boolean claimShow(String breakpoint) {
        // equals is called on the argument, so a null pendingShow never matches; with pendingShow
        // "level_end", a promotion id "level_end" returns true once and a second call returns
        // false.
        if (breakpoint.equals(pendingShow)) {
            pendingShow = null;
            return true;
        }
        return false;
    }

    public final void cancelShow() {
        final String breakpoint;
        // Read and cleared under the same lock as claimShow, so a racing delivery and a cancel
        // cannot both take the show.
        synchronized (this) {
            breakpoint = pendingShow;
            pendingShow = null;
        }
        // Listeners are told outside the lock, and only when a show was actually pending.
        if (breakpoint != null) {
            for (XplodeListener listener : listeners) {
                listener.onPromotionPresentCancelled(breakpoint);
            }
        }
    }

    /**
     * Reports the click to the server, then posts it on the bus as a PromotionHolder.
     */
    public final void dispatchClick(Activity activity, PromoClickEvent event) {
        // The registry's promotion for this activity travels with the event, beside the activity
        // held weakly.
        final PromotionHolder holder = new PromotionHolder(event, new WeakReference<Activity>(activity),
                PromoManager.getPromoRegistry().findPromo(activity));
        // The bus post waits for the server's answer; if the report fails, no PromotionHolder is
        // posted. The time sent is the moment of the click.
        send("/events", json("type", "click", "promotionId", event.getName(), "time", System.currentTimeMillis()), holder);
    }

    /**
     * Reports a click on a promotion's screen, with the time the screen opened.
     */
    public final void reportClick(Promotion promotion, long startTime) {
        // Sends the screen's start time as the event time, unlike dispatchClick, and posts nothing
        // afterwards.
        send("/events", json("type", "click", "promotionId", promotion.getId(), "time", startTime), null);
    }

    /**
     * Reports an impression of the promotion's screen.
     */
    public final void onPromotionShown(Activity activity, Promotion promotion, long startTime, boolean showPromotion, Collection viewed) {
        send("/events", json("type", "impression", "promotionId", promotion.getId(), "time", startTime), null);
    }

    /**
     * Reports the time spent on the promotion's screen and what was viewed there.
     */
    public final void trackSession(Activity activity, Promotion promotion, long startTime, boolean showPromotion, Collection viewed) {
        // time is when the screen opened and end is now; opened at 1000 and closed at 31000 gives
        // a 30000 ms session.
        send("/events", json("type", "session", "promotionId", promotion.getId(), "time", startTime,
                "end", System.currentTimeMillis(), "viewed", new JSONArray(viewed)), null);
    }

    /**
     * Asks the server about the apps; its answer is posted on the bus as a JsonPayload.
     */
    public final void refresh(Set<String> appIds) {
        // The override posts the whole answer without checking its contents.
        submit(new PostRequest(client, afterInit(), "/refresh", json("appIds", new JSONArray(appIds)), 2) {
            @Override
            protected void onResponse(JSONObject answer) {
                EventBus.getInstance().post(new JsonPayload(answer));
            }
        });
    }

    /**
     * Uploads an analytics batch; once the server has it, the given event is posted.
     */
    public final void upload(JSONObject batch, Object uploaded) {
        send("/analytics", batch, uploaded);
    }

    private void send(String path, JSONObject body, final Object posted) {
        // posted is the event to announce after success; null makes the report fire-and-forget.
        submit(new PostRequest(client, afterInit(), path, body, 2) {
            @Override
            protected void onResponse(JSONObject answer) {
                if (posted != null) {
                    EventBus.getInstance().post(posted);
                }
            }
        });
    }

    @Subscribe
    public final void requestSucceeded(RequestSuccess success) {
        // Identity, not equality: only the current init request counts, so a success of an init
        // replaced by a later init call is ignored.
        if (success.request == initRequest) {
            for (XplodeListener listener : listeners) {
                listener.onSDKInitialized(true);
            }
        } else if (success.request instanceof PromotionRequest) {
            final PromotionRequest request = (PromotionRequest) success.request;
            final Promotion promotion = request.getPromotion();
            // CACHE only stores, NEXT_PAGE hands the page to bus subscribers, and any other
            // purpose is handled as SHOW.
            if (request.purpose == CACHE) {
                PromotionStore.getInstance().save(context, promotion);
            } else if (request.purpose == NEXT_PAGE) {
                // The event carries kind 2 and the page's promotion id; its activity is null if
                // the weak reference was already cleared.
                EventBus.getInstance().post(new PromotionHolder(
                        new PromoClickEvent(request.activity.get(), promotion.getId(), 2), request.activity, promotion));
            } else if (request.activity.get() != null) {
                // A SHOW whose activity is gone is dropped, and pendingShow stays set until
                // cancelShow or another delivery claims it.
                deliver(request.activity.get(), promotion);
            }
        }
    }

    @Subscribe
    public final void requestFailed(RequestFailure failure) {
        if (failure.request == initRequest) {
            // From here on submit fails every request with -3 until init runs again.
            initRefused = true;
            for (XplodeListener listener : listeners) {
                listener.onSDKInitialized(false);
            }
        } else if (failure.request instanceof PromotionRequest && ((PromotionRequest) failure.request).purpose == SHOW) {
            final String breakpoint = ((PromotionRequest) failure.request).promotionId;
            // The id asked for doubles as the breakpoint, and listeners hear of the failure only
            // if that show was still pending.
            if (claimShow(breakpoint)) {
                for (XplodeListener listener : listeners) {
                    listener.onPromotionPresentFailed(breakpoint);
                }
            }
        }
    }

    /**
     * A promotion's screen started to close.
     */
    @Subscribe
    public final void promotionClosed(NameValue closed) {
        for (XplodeListener listener : listeners) {
            listener.onPromotionClosed(closed.value);
        }
    }

    /** A JSON object of the keys and values given in turn. */
    private static JSONObject json(Object... keysAndValues) {
        final JSONObject json = new JSONObject();
        try {
            // Keys sit at even indexes with their values after them: json("type", "click", "time",
            // 5L) gives {"type":"click","time":5}; an odd count runs past the end of the array.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers building bodies need no try block.
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
