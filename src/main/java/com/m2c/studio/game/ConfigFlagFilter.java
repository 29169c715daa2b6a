package com.m2c.studio.game;

import android.content.Context;

public class ConfigFlagFilter extends BaseFilter {

    public ConfigFlagFilter(Context context, ConfigOptions options) {
        // Uses the state tracker of the factory instance for this context and options.
        super(ContextConfigFactory.getInstance(context, options).stateTracker);
    }

    @Override
    public boolean accepts(FeatureState value) {
        // A feature passes only when its settings are enabled.
        return value.settings.enabled;
    }

    // The tracked value is a Boolean; false means the filter rejects.
    @Override
    public boolean rejects(Object value) {
        return !(Boolean) value;
    }
}
