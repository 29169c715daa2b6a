/*
 * Receives numbered work events posted through UMWorkDispatch and, in workEvent, routes each
 * action code to session, cache, profile, configuration and super-property operations on
 * SessionManager, SessionTracker, SuperPropertyManager and related singletons. The single instance
 * comes from getInstance, which stores the application context in a static field that the sender
 * callbacks pass to SessionManager.getInstance. Several cases post further events back to this
 * same handler: 4103 may post 8213, 8213 reposts itself, and 8208 posts 8209 and then 4354. This
 * makes event order part of the behaviour. Session flags on SessionManager are written and read
 * under its lock so that onConnectionAvailable sees what the start cases recorded.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.commonsdk.config.FieldManager;
import com.umeng.commonsdk.debug.UMRTLog;
import com.umeng.commonsdk.framework.UMFrUtils;
import com.umeng.commonsdk.framework.UMLogDataProtocol;
import com.umeng.commonsdk.framework.UMSenderStateNotify;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.commonsdk.statistics.common.ReportPolicy;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both the log-data protocol (report building, cache removal, work events) and the
 * sender state callbacks, so UMWorkDispatch and the sender share one object.
 */
public class EventHandler implements UMLogDataProtocol, UMSenderStateNotify {

    /**
     * Set only the first time a non-null context arrives; later contexts are ignored, and it stays
     * null until then, which is what the callbacks below hand to SessionManager.getInstance.
     */
    public static Context appContext = null;

    /**
     * Returns the same instance for every call, including a null context; the context only matters
     * for filling appContext once.
     */
    public static EventHandler getInstance(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return EventHandler.Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created when Holder is first touched, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    public static class Holder {
        public static final EventHandler INSTANCE = new EventHandler();
    }

    private EventHandler() {

    }

    /**
     * The two flags are checked in separate lock sections. An instant session that has started
     * gets 4353, which marks the session active. A started regular session gets 4354, which
     * initialises, flushes and builds an envelope. Nothing is posted while
     * SessionManager.appContext is null.
     */
    @Override
    public void onConnectionAvailable() {
        SessionManager mgr = SessionManager.getInstance(appContext);
        if (SessionManager.appContext != null) {
            synchronized (mgr.lock) {
                if (mgr.instantSessionStarted) {
                    UMRTLog.i("MobclickRT", "--->>> network is now available, rebuild instant session data packet.");
                    Context ctx = SessionManager.appContext;
                    UMWorkDispatch.sendEvent(ctx, 4353, EventHandler.getInstance(ctx), null);
                }
            }
            synchronized (mgr.lock) {
                if (mgr.sessionStarted) {
                    Context ctx = SessionManager.appContext;
                    UMWorkDispatch.sendEvent(ctx, 4354, EventHandler.getInstance(ctx), null);
                }
            }
        }
    }

    @Override
    public void onSenderIdle() {
        // The result is discarded; whatever SessionManager.getInstance does is the only effect of
        // this callback.
        SessionManager.getInstance(appContext);
    }

    @Override
    public JSONObject setupReportData(long timeStamp) {
        // Report content comes entirely from SessionManager, keyed by the timestamp the sender
        // supplies.
        return SessionManager.getInstance(appContext).buildReportData(timeStamp);
    }

    @Override
    public void removeCacheData(Object cachedData) {
        SessionManager.getInstance(appContext).removeCacheData(cachedData);
    }

    @Override
    public void workEvent(Object msg, int action) {
        // Fetched before the silent-mode check so the same object serves every case below.
        SessionManager session = SessionManager.getInstance(appContext);
        // When this check is true, every action except 4357 returns at once. For 4357 the cache is
        // cleaned, errors are swallowed, and control then falls into the switch, where 4357 has no
        // case and reaches default.
        if (com.umeng.commonsdk.utils.c.a()) {
            // 静默模式下只处理CLEAN_DATA
            if (action != 4357)
                return;
            try {
                UMRTLog.i("MobclickRT", "--->>> clean db in silent mode.");
                CacheCleaner.clean(SessionManager.appContext);
                com.umeng.commonsdk.utils.c.c(SessionManager.appContext);
            } catch (Throwable t) {

            }
        }
        switch (action) {
            case 4099:
                // Action 4099 hands off to LogSender; 4100 starts the sender.
                LogSender.send(SessionManager.appContext);
                break;
            case 4100:
                SenderLauncher.start(SessionManager.appContext);
                break;
            // Start of a regular session. The stored versionname is compared with the running
            // app's version name. An upgrade archives the old version data and may report the
            // session. An empty stored name is treated as a first launch. Otherwise a new session
            // is created or the previous one is extended, depending on the flag left by event
            // 4352.
            case 4103: {
                UMRTLog.i("MobclickRT", "--->>> START_SESSION");
                SessionTracker tracker = SessionTracker.Holder.INSTANCE;
                Context ctx = SessionManager.appContext;
                try {
                    if (SessionTracker.appContext == null && ctx != null) {
                        SessionTracker.appContext = ctx.getApplicationContext();
                    }
                    // msg must be a Long; a null or another type throws here, the catch below
                    // swallows it, and sessionStarted is still set afterwards.
                    long startTime = (Long) msg;
                    SharedPreferences preferences = PreferenceWrapper.getDefault(SessionTracker.appContext);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            String lastVersionName = preferences.getString("versionname", "");
                            String appVersionName = UMUtils.getAppVersionName(SessionTracker.appContext);
                            // Example: stored "1.0" and current "1.1" take the upgrade branch;
                            // stored "" or "1.1" takes the else branch.
                            if (!TextUtils.isEmpty(lastVersionName) && !lastVersionName.equals(appVersionName)) {
                                UMRTLog.i("MobclickRT", "--->>> onStartSessionInternal: upgrade version: "
                                        + lastVersionName + "-> " + appVersionName);
                                // The old values are read before any put, because versioncode and
                                // versionname are overwritten below. The previous name ends up in
                                // cur_version and vers_name. Integer.parseInt throws if the
                                // version code is not numeric, which skips everything after it
                                // through the catch.
                                int lastVersionCode = preferences.getInt("versioncode", 0);
                                String preDate = preferences.getString("pre_date", "");
                                String preVersion = preferences.getString("pre_version", "");
                                String curVersion = preferences.getString("versionname", "");
                                editor.putInt("versioncode", Integer.parseInt(UMUtils.getAppVersionCode(ctx)));
                                editor.putString("versionname", appVersionName);
                                editor.putString("vers_date", preDate);
                                editor.putString("vers_pre_version", preVersion);
                                editor.putString("cur_version", curVersion);
                                editor.putInt("vers_code", lastVersionCode);
                                editor.putString("vers_name", lastVersionName);
                                editor.commit();
                                // On upgrade the pending foreground flag is cleared without
                                // posting 8213, unlike the extend path.
                                if (SessionTracker.foregroundPending) {
                                    SessionTracker.foregroundPending = false;
                                }
                                // mSessionChanged is set by event 4352. It is cleared before
                                // prepareSession and reportSession, so the same change is not
                                // reported twice.
                                if (SessionTracker.mSessionChanged) {
                                    SessionTracker.mSessionChanged = false;
                                    tracker.prepareSession(SessionTracker.appContext, startTime, true);
                                    tracker.reportSession(SessionTracker.appContext);
                                }
                            } else {
                                // first launch: remember the current version
                                if (TextUtils.isEmpty(lastVersionName)) {
                                    editor.putInt("versioncode", Integer.parseInt(UMUtils.getAppVersionCode(ctx)));
                                    editor.putString("versionname", appVersionName);
                                    editor.commit();
                                }
                                if (SessionTracker.mSessionChanged) {
                                    SessionTracker.mSessionChanged = false;
                                    if (SessionTracker.foregroundPending) {
                                        SessionTracker.foregroundPending = false;
                                    }
                                    // The new session id is kept in the static
                                    // SessionTracker.sessionId that later events use.
                                    SessionTracker.sessionId = tracker.createSession(ctx);
                                    MLog.d("\u521b\u5efa\u65b0\u4f1a\u8bdd: " + SessionTracker.sessionId);
                                    UMRTLog.i("MobclickRT", "mSessionChanged flag has been set, Start new session: "
                                            + SessionTracker.sessionId);
                                } else {
                                    // The previous session continues with the stored session_id.
                                    // a_end_time is reset to 0, and event 4352 later reads that
                                    // value back as lastActivityEndTime.
                                    SessionTracker.sessionId = preferences.getString("session_id", null);
                                    editor.putLong("a_start_time", startTime);
                                    editor.putLong("a_end_time", 0L);
                                    editor.commit();
                                    MLog.d("\u5ef6\u7eed\u4e0a\u4e00\u4e2a\u4f1a\u8bdd: " + SessionTracker.sessionId);
                                    UMRTLog.i("MobclickRT", "Extend current session: " + SessionTracker.sessionId);
                                    if (SessionTracker.foregroundPending) {
                                        SessionTracker.foregroundPending = false;
                                        // Posting 8213 with no delay starts the repeating
                                        // foreground counter handled in case 8213.
                                        if (FieldManager.allow("header_foreground_count")) {
                                            Context trackerContext = SessionTracker.appContext;
                                            UMWorkDispatch.sendEventEx(trackerContext, 8213,
                                                    EventHandler.getInstance(trackerContext), null, 0L);
                                        }
                                    }
                                    // Initialise and flush happen before buildEnvelope(false), so
                                    // the envelope is built from data already flushed.
                                    SessionManager.getInstance(ctx).initialize(ctx);
                                    SessionManager.getInstance(ctx).flush();
                                    SessionManager.getInstance(SessionTracker.appContext).buildEnvelope(false);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {

                }
                // Set under the lock even when the work above failed, so onConnectionAvailable
                // treats the session as started.
                synchronized (session.lock) {
                    session.sessionStarted = true;
                }
                break;
            }
            case 4105:
                // Action 4105 only flushes; 4353 only marks the session active.
                session.flush();
                break;
            case 4353:
                session.setSessionActive(true);
                break;
            // Inside the main process the record is cached, and an envelope is built unless its
            // "__i" field is exactly "-1". A missing key gives "" and still triggers a build.
            // Other processes forward the record, wrapped in a one-element array, to
            // SubProcessDispatcher under their own process name.
            case 4097:
                try {
                    if (UMUtils.isMainProgress(SessionManager.appContext)) {
                        if (msg != null) {
                            session.saveCacheData(msg);
                        }
                        JSONObject record = (JSONObject) msg;
                        if (!"-1".equals(record.optString("__i"))) {
                            session.buildEnvelope(false);
                        }
                    } else {
                        JSONArray cachedItems = new JSONArray().put(msg);
                        SubProcessDispatcher.getInstance(SessionManager.appContext).dispatch(UMFrUtils.getSubProcessName(SessionManager.appContext), cachedItems);
                    }
                } catch (Throwable t) {

                }
                break;
            // Same as 4097 but without the process check: the record is cached and an envelope is
            // built unless "__i" is "-1".
            case 4098:
                try {
                    if (msg != null) {
                        session.saveCacheData(msg);
                    }
                    JSONObject record = (JSONObject) msg;
                    if (!"-1".equals(record.optString("__i"))) {
                        session.buildEnvelope(false);
                    }
                } catch (Throwable t) {

                }
                break;
            // Start of an instant session, driven by the msg timestamp or by the current time when
            // msg is null. A version change forces a new session. Otherwise SessionIdProvider
            // decides whether a new session starts. Each outcome records mSessionChanged, which
            // event 4103 reads afterwards.
            case 4352: {
                UMRTLog.i("MobclickRT", "--->>> INSTANT_SESSION_START");
                SessionTracker tracker = SessionTracker.Holder.INSTANCE;
                Context ctx = SessionManager.appContext;
                try {
                    // Here the context is resolved through UMGlobalContext, whereas case 4103 uses
                    // getApplicationContext.
                    if (SessionTracker.appContext == null) {
                        SessionTracker.appContext = UMGlobalContext.getAppContext(ctx);
                    }
                    long currentTimeMillis;
                    if (msg == null) {
                        currentTimeMillis = System.currentTimeMillis();
                    } else {
                        currentTimeMillis = (Long) msg;
                    }
                    SharedPreferences preferences = PreferenceWrapper.getDefault(SessionTracker.appContext);
                    if (preferences != null) {
                        // Reads the end time that the extend path of 4103 resets to 0.
                        SessionTracker.lastActivityEndTime = preferences.getLong("a_end_time", 0L);
                        UMRTLog.i("MobclickRT", "------>>> lastActivityEndTime: " + SessionTracker.lastActivityEndTime);
                        String lastVersionName = preferences.getString("versionname", "");
                        String appVersionName = UMUtils.getAppVersionName(SessionTracker.appContext);
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            if (!TextUtils.isEmpty(lastVersionName) && !lastVersionName.equals(appVersionName)) {
                                UMRTLog.i("MobclickRT", "--->>> requestNewInstantSessionIf: version upgrade");
                                // session_start_time is committed before startSession runs, and
                                // the session is marked active first. The id is logged before the
                                // forced start.
                                editor.putLong("session_start_time", currentTimeMillis);
                                editor.commit();
                                SessionManager.getInstance(SessionTracker.appContext).setSessionActive(true);
                                UMRTLog.i("MobclickRT", "--->>> force generate new session: session id = "
                                        + SessionIdProvider.getInstance().getSessionId(SessionTracker.appContext));
                                SessionTracker.mSessionChanged = true;
                                tracker.startSession(SessionTracker.appContext, currentTimeMillis, true);
                            } else if (SessionIdProvider.getInstance().shouldStartNewSession(SessionTracker.appContext)) {
                                UMRTLog.i("MobclickRT", "--->>> More then 30 sec from last session.");
                                SessionTracker.mSessionChanged = true;
                                editor.putLong("session_start_time", currentTimeMillis);
                                editor.commit();
                                tracker.startSession(SessionTracker.appContext, currentTimeMillis, false);
                            } else {
                                UMRTLog.i("MobclickRT", "--->>> less then 30 sec from last session, do nothing.");
                                SessionTracker.mSessionChanged = false;
                            }
                        }
                    }
                } catch (Throwable t) {

                }
                // Set even if the block above threw, so onConnectionAvailable will post 4353 when
                // the network returns.
                synchronized (session.lock) {
                    session.instantSessionStarted = true;
                }
                break;
            }
            case 4354:
                // Initialise, flush, then buildEnvelope(true). This is the sequence reached from
                // onConnectionAvailable and from 8208.
                session.initialize(SessionManager.appContext);
                session.flush();
                session.buildEnvelope(true);
                break;
            case 4104:
                // Action 4104 passes the raw msg to SessionTracker.onActivityEnd.
                SessionTracker.Holder.INSTANCE.onActivityEnd(SessionManager.appContext, msg);
                break;
            // Profile sign-in. msg must hold provider, uid and ts; a missing key makes getString
            // or getLong throw, which is swallowed after the initialise and flush that precede it.
            case 4101:
                UMRTLog.i("MobclickRT", "--->>> PROFILE_SIGNIN");
                session.setSessionActive(true);
                try {
                    session.initialize(SessionManager.appContext);
                    session.flush();
                    JSONObject profile = (JSONObject) msg;
                    if (profile != null && profile.length() > 0) {
                        String provider = profile.getString("provider");
                        String puid = profile.getString("uid");
                        long ts = profile.getLong("ts");
                        String[] ids = ProfileStore.getProfile(SessionManager.appContext);
                        // A new session is forced only when no profile is stored or the provider
                        // or uid differs. Example: stored {"p1","42"} with incoming uid "43"
                        // restarts, while an identical pair does nothing more.
                        if (ids == null || !provider.equals(ids[0]) || !puid.equals(ids[1])) {
                            SessionTracker tracker = SessionTracker.Holder.INSTANCE;
                            tracker.setLastStartTime(ts);
                            String sessionId = SessionIdProvider.getInstance().getSessionId(SessionManager.appContext);
                            // prepareSession runs before the profile is saved and the new session
                            // starts, and its result decides whether reportSession is called
                            // afterwards.
                            boolean reported = tracker.prepareSession(SessionManager.appContext, ts,
                                    false);
                            ProfileStore.saveProfile(SessionManager.appContext, provider, puid);
                            UMRTLog.i("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " +
                                    sessionId);
                            tracker.startSession(SessionManager.appContext, ts, true);
                            if (reported) {
                                tracker.reportSession(SessionManager.appContext);
                            }
                        }
                    }
                } catch (Throwable t) {

                }
                break;
            // Profile sign-off. A new session is forced only when the stored profile has both a
            // non-empty provider and uid. The profile is cleared between prepareSession and
            // startSession. Unlike sign-in, errors are logged when MLog.DEBUG is set.
            case 4102:
                UMRTLog.i("MobclickRT", "--->>> PROFILE_SIGNOFF");
                session.setSessionActive(true);

                try {
                    JSONObject profile = (JSONObject) msg;
                    if (profile != null && profile.length() > 0) {
                        long ts = profile.getLong("ts");
                        session.initialize(SessionManager.appContext);
                        session.flush();
                        String[] ids = ProfileStore.getProfile(SessionManager.appContext);
                        if (ids != null && !TextUtils.isEmpty(ids[0]) &&
                                !TextUtils.isEmpty(ids[1])) {
                            SessionTracker tracker = SessionTracker.Holder.INSTANCE;
                            tracker.setLastStartTime(ts);
                            UMRTLog.i("MobclickRT", "--->>> onProfileSignIn: force generate new session: session id = " +
                                    SessionIdProvider.getInstance().getSessionId(SessionManager.appContext));
                            boolean reported = tracker.prepareSession(SessionManager.appContext, ts,
                                    false);
                            ProfileStore.clearProfile(SessionManager.appContext);
                            tracker.startSession(SessionManager.appContext, ts, true);
                            if (reported) {
                                tracker.reportSession(SessionManager.appContext);
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (MLog.DEBUG) {
                        MLog.e(" Excepthon  in  onProfileSignOff", e);
                    }
                }
                break;
            // Records carrying "__ii" are stored in EventCache under that id with type 2. The key
            // is removed first, and because msg is the same object as record, the stored text
            // excludes it. An empty id stores nothing.
            case 4106:
                try {
                    JSONObject record = (JSONObject) msg;
                    if (record != null && record.length() > 0 && record.has("__ii")) {
                        String id = record.optString("__ii");
                        record.remove("__ii");
                        if (!TextUtils.isEmpty(id)) {
                            EventCache.getInstance(SessionManager.appContext).insert(id, msg.toString(), 2);
                        }
                    }
                } catch (Throwable t) {

                }
                break;
            // Stores the real-time debug settings only when startTime, period and debugkey are all
            // non-empty. A partial config is dropped, and any earlier stored values stay as they
            // were.
            case 8214:
                if (msg == null || !(msg instanceof JSONObject)) {
                    break;
                }
                try {
                    JSONObject config = (JSONObject) msg;
                    String startTime = config.optString("startTime");
                    String period = config.optString("period");
                    String dbgKey = config.optString("debugkey");
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(period) &&
                            !TextUtils.isEmpty(dbgKey)) {
                        ConfigStore.put(SessionManager.appContext, "um_rtd_conf", "startTime", startTime);
                        ConfigStore.put(SessionManager.appContext, "um_rtd_conf", "period", period);
                        ConfigStore.put(SessionManager.appContext, "um_rtd_conf", "debugkey", dbgKey);
                    }
                } catch (Throwable t) {

                }
                break;
            case 8215:
                // Action 8215 clears the whole um_rtd_conf store that 8214 fills.
                ConfigStore.clear(SessionManager.appContext, "um_rtd_conf");
                break;

            // Each run adds 1 to fg_count (3 becomes 4) only when a global activity exists. It
            // then reposts itself after 5000 ms, so the loop keeps running while the
            // header_foreground_count field is allowed. Preferences here come from
            // SessionTracker.appContext.
            case 8213:
                if (FieldManager.allow("header_foreground_count")) {
                    if (DeviceConfig.getGlobleActivity(SessionManager.appContext) != null) {
                        SharedPreferences preferences = PreferenceWrapper.getDefault(SessionTracker.appContext);
                        if (preferences != null) {
                            long count = preferences.getLong("fg_count", 0L);
                            SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                editor.putLong("fg_count", count + 1L);
                                editor.commit();
                            }
                        }
                    }
                    // schedule the next foreground check
                    UMWorkDispatch.sendEventEx(SessionManager.appContext, 8213,
                            EventHandler.getInstance(SessionManager.appContext), null, 5000L);
                }
                break;
            // Posts 8209 (mark session inactive) before 4354 (initialise, flush, build envelope).
            case 8208:
                UMRTLog.i("MobclickRT", "--->>> receive DELAY_BUILD_ENVELOPE event.");
                UMWorkDispatch.sendEvent(SessionManager.appContext, 8209,
                        EventHandler.getInstance(SessionManager.appContext), null);
                UMWorkDispatch.sendEvent(SessionManager.appContext, 4354,
                        EventHandler.getInstance(SessionManager.appContext), null);
                break;
            case 8209:
                session.setSessionActive(false);
                break;
            // Builds an envelope at once only in the main process, and only when the reporter's
            // policy is not ReportQuasiRealtime.
            case 8210:
                UMRTLog.i("MobclickRT", "--->>> recv BUILD_ENVELOPE_IMMEDIATELY.");

                try {
                    if (UMUtils.isMainProgress(SessionManager.appContext)) {
                        if (!(session.reporter.getPolicy() instanceof ReportPolicy.ReportQuasiRealtime))
                            session.buildEnvelope(true);
                    }
                } catch (Throwable t) {

                }
                break;
            case 4356:
                /**
                 * 安全保护，如果没有找到方法，直接退出，不解析json
                 */
                if (msg == null || SessionManager.crashClass == null || SessionManager.crashMethod == null) {
                    break;
                }
                UMRTLog.i("MobclickRT", "--->>> PROFILE_CHANGE_NOTIFY");
                try {
                    String uid = "";
                    String provider = "";
                    if (msg instanceof JSONObject) {
                        JSONObject profile = (JSONObject) msg;

                        if (profile.has("uid") && profile.has("provider")) {
                            provider = profile.getString("provider");
                            uid = profile.getString("uid");
                        }

                        try {
                            if (SessionManager.crashClass != null && SessionManager.crashMethod != null) {
                                SessionManager.crashMethod.invoke(SessionManager.crashClass, uid, provider);
                            }
                        } catch (Throwable t) {
                            UMRTLog.e("MobclickRT", "--->>> reflect call setPuidAndProvider method of crash lib failed.");
                        }
                    }
                } catch (Throwable e) {
                }
                break;
            // In the main process a non-null record is cached and flushed at once, without
            // building an envelope. Other processes forward it to SubProcessDispatcher like 4097.
            case 4355:
                try {
                    if (UMUtils.isMainProgress(SessionManager.appContext)) {
                        if (msg != null) {
                            session.saveCacheData(msg);
                            session.flush();
                        }
                    } else {
                        SubProcessDispatcher.getInstance(SessionManager.appContext).dispatch(
                                UMFrUtils.getSubProcessName(SessionManager.appContext), new JSONArray().put(msg));
                    }
                } catch (Throwable t) {

                }
                break;
            // Runs under the manager's monitor and only in the main process. msg is only checked
            // for being non-empty; what is written to sp_uapp is the manager's current properties,
            // not msg.
            case 8195: {
                SuperPropertyManager manager = SuperPropertyManager.Holder.INSTANCE;
                synchronized (manager) {
                    try {
                        Context ctx = SuperPropertyManager.appContext;
                        if (ctx != null) {
                            if (UMUtils.isMainProgress(ctx)) {
                                if (msg != null) {
                                    String value = (String) msg;
                                    SharedPreferences.Editor editor = PreferenceWrapper.getDefault(SuperPropertyManager.appContext)
                                            .edit();
                                    if (editor != null && !TextUtils.isEmpty(value)) {
                                        editor.putString("sp_uapp", manager.properties.toString()).commit();
                                    }
                                }
                            } else {
                                MLog.e("registerSuperPropertyByCoreProtocol can not be called in child process");
                            }
                        }
                    } catch (Throwable t) {

                    }
                }
                break;
            }
            // Removes sp_uapp under the same monitor as 8195, so a save and a clear cannot
            // interleave.
            case 8196: {
                synchronized (SuperPropertyManager.Holder.INSTANCE) {
                    try {
                        Context ctx = SuperPropertyManager.appContext;
                        if (ctx != null) {
                            if (UMUtils.isMainProgress(ctx)) {
                                SharedPreferences.Editor editor = PreferenceWrapper.getDefault(SuperPropertyManager.appContext)
                                        .edit();
                                editor.remove("sp_uapp");
                                editor.commit();
                            } else {
                                MLog.e("clearSuperPropertiesByCoreProtocol can not be called in child process");
                            }
                        }
                    } catch (Throwable t) {

                    }
                }
                break;
            }
            case 8197:
                SuperPropertyManager.Holder.INSTANCE.loadProperties();
                break;
            // 8199 and 8200 share one update with msg; 8201 passes null instead.
            case 8199:
            case 8200:
                SuperPropertyManager.Holder.INSTANCE.updateProperties(msg);
                break;
            case 8201:
                SuperPropertyManager.Holder.INSTANCE.updateProperties(null);
                break;
            default:
                break;
        }
    }
}
