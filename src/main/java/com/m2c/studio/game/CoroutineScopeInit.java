/*
 * Zero-argument function object whose invoke() returns a new scope from
 * ContextUtilsKt.createScope(). SaberCore.coroutineScope runs it lazily, so one scope is shared.
 */
package com.m2c.studio.game;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeInit extends Lambda implements Function0 {
    public static final CoroutineScopeInit instance = new CoroutineScopeInit();

    public CoroutineScopeInit() {
        super(0);
    }

    @Override
    public final CoroutineScope invoke() {
        return ContextUtilsKt.createScope();
    }
}
