/*
 * Runs the body of SaberCore.updateSaberData: it writes the given entity through the saber DAO,
 * then replaces the matching entry in SaberCore's cached saberEntities so memory and database
 * agree. create and invoke each build a fresh instance bound to the same entity.
 */
package com.m2c.studio.game;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.m2c.studio.game.manager.SaberCore$updateSaberData$2", f = "SaberCore.kt", l = {}, m = "invokeSuspend")
public final class UpdateSaberDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LightSaberEntity entity;

    public UpdateSaberDataCoroutine(LightSaberEntity lightSaberEntity, Continuation<? super UpdateSaberDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.entity = lightSaberEntity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The coroutine machinery calls this to start the body; the new instance carries only the
        // entity and ignores the value argument.
        return (Continuation<Unit>) (Continuation) new UpdateSaberDataCoroutine(this.entity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Runs the body at once on the calling thread and returns Unit, since invokeSuspend
        // contains no suspension points.
        UpdateSaberDataCoroutine coroutine = new UpdateSaberDataCoroutine(this.entity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any write happens.
        ResultKt.throwOnFailure(result);
        // The database is written first; provideSaberDao builds the database on first use.
        SaberCore.provideSaberDao(SaberCore.INSTANCE).update(this.entity);
        List<LightSaberEntity> saberEntities = SaberCore.INSTANCE.getSaberEntities();
        LightSaberEntity targetEntity = this.entity;
        // Linear search for the first cached entity whose uniqueId equals the updated entity's;
        // its position is where the new object goes.
        Iterator<LightSaberEntity> it = saberEntities.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (it.next().uniqueId == targetEntity.uniqueId) {
                break;
            } else {
                i++;
            }
        }
        // Replacing by position swaps in the caller's object, so later reads of getSaberEntities()
        // see its updated fields.
        SaberCore.INSTANCE.getSaberEntities().set(i, this.entity);
        return Unit.INSTANCE;
    }
}
