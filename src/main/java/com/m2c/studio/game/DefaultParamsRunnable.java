/*
 * Merges a Bundle of default event parameters into the defaults stored in EventService
 * preferences, or clears them when given null. Each entry is checked in turn: a wrong type or a
 * bad name is only logged, a null value deletes the key, and a valid value is stored. The merged
 * bundle is then cut to a version-dependent limit and saved. It is also queued to EventDatabase as
 * an EventUploadTask.
 */
package com.m2c.studio.game;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Iterator;
import java.util.TreeSet;

public final class DefaultParamsRunnable implements Runnable
{
    /**
     * Public, so whatever these fields hold when run executes is what gets applied.
     */
    public EventService measurement;
    public Bundle defaultParams;
    @Override
    public final void run()
    {
        EventService measurement = this.measurement;
        Bundle defaultParams = this.defaultParams;
        // A null argument replaces all stored defaults with an empty Bundle, and nothing is queued
        // to the database.
        if (defaultParams == null)
        {
            measurement.getPreferences().defaultEventParameters.set(new Bundle());
        }
        else
        {
            // Merges into the stored bundle, so existing keys not named in defaultParams are kept.
            Bundle bundle = measurement.getPreferences().defaultEventParameters.get();
            for (String key : defaultParams.keySet())
            {
                Object value = defaultParams.get(key);
                // Only String, Long and Double values pass; an Integer such as 5 lands here and is
                // skipped with a warning.
                if ((value != null) && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double))
                {
                    measurement.getUtils();
                    // Error 27 is reported only when shouldReportInvalidType agrees, but the
                    // warning is logged either way.
                    if (MeasurementUtils.shouldReportInvalidType(value))
                    {
                        measurement.getUtils();
                        MeasurementUtils.reportError(measurement.errorListener, 27, null, null, 0);
                    }
                    measurement.getLogger().warning.log("Invalid default event parameter type. Name, value", key, value);
                }
                else if (MeasurementUtils.isInvalidParameterName(key))
                {
                    measurement.getLogger().warning.log("Invalid default event parameter name. Name", key);
                }
                else if (value == null)
                {
                    bundle.remove(key);
                }
                else if (measurement.getUtils().isValidParameter("param", key, measurement.runtime.settings.getMaxParameterLength(null, false), value))
                {
                    measurement.getUtils().putParameter(bundle, key, value);
                }
            }
            measurement.getUtils();
            boolean paramsDiscarded = false;
            int maxParams;
            if (measurement.runtime.settings.getUtils().isVersionAtLeast(201500000))
            {
                maxParams = 100;
            }
            else
            {
                maxParams = 25;
            }
            // Keys are sorted lexicographically in a new TreeSet, and only the first maxParams are
            // kept. For example, 27 keys with a limit of 25 lose the two that sort last.
            if (bundle.size() > maxParams)
            {
                int count = 0;
                Iterator it = new TreeSet(bundle.keySet()).iterator();
                while (it.hasNext())
                {
                    String key = (String) it.next();
                    count = count + 1;
                    if (count > maxParams)
                    {
                        bundle.remove(key);
                    }
                }
                paramsDiscarded = true;
            }
            if (paramsDiscarded)
            {
                measurement.getUtils();
                MeasurementUtils.reportError(measurement.errorListener, 26, null, null, 0);
                measurement.getLogger().warning.log("Too many default event parameters set. Discarding beyond event parameter limit");
            }
            // The stored defaults are saved before the same bundle is sent to the database with
            // app info from createAppInfo(false).
            measurement.getPreferences().defaultEventParameters.set(bundle);
            EventDatabase database = measurement.getEventDatabase();
            database.checkOnWorkerThread();
            database.checkInitialized();
            zzn appInfo = database.createAppInfo(false);
            database.runOnService(new EventUploadTask(database, appInfo, bundle));
        }
    }

    /**
     * Only stores its arguments; all the work happens in run.
     */
    public DefaultParamsRunnable(EventService measurement, Bundle defaultParams)
    {
        super();
        this.measurement = measurement;
        this.defaultParams = defaultParams;
    }
}
