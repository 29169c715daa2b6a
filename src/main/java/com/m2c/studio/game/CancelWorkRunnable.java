/*
 * Cancels a unit of work and everything that depends on it, then runs background operations whose
 * outcome is recorded in a shared operation object. Subclasses put their work in doWork, and run
 * turns normal completion into SUCCESS and any thrown error into a Failure holding it. cancel
 * updates stored states first, then stops any running worker under the processor lock, then tells
 * every scheduler.
 */
package com.m2c.studio.game;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;

public abstract class CancelWorkRunnable implements Runnable {
    public final WorkOperation future = new WorkOperation();

    /**
     * Only the given id is stopped in the processor and schedulers; its dependents are changed
     * only in the state store.
     */
    public void cancel(TaskParams workManagerImpl, String workSpecId) {
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        WorkSpecStore workSpecStore = workDatabase.x();
        DependencyStore dependencyStore = workDatabase.s();
        // Cancel the work and, breadth first, everything that depends on it
        LinkedList linkedList = new LinkedList();
        linkedList.add(workSpecId);
        while (!linkedList.isEmpty()) {
            String id = (String) linkedList.remove();
            WorkSpecStoreImpl store = (WorkSpecStoreImpl) workSpecStore;
            WorkState state = store.getState(id);
            // Finished work keeps its SUCCEEDED or FAILED state; any other state, including one
            // already CANCELLED, is set to CANCELLED.
            if (!(state == WorkState.SUCCEEDED || state == WorkState.FAILED)) {
                store.setState(WorkState.CANCELLED, id);
            }
            // Dependents are queued whatever the state of this id, so a finished parent still
            // cancels its dependents.
            linkedList.addAll(((DependencyStoreImpl) dependencyStore).getDependents(id));
        }
        WorkProcessor processor = workManagerImpl.processor;
        // The lock keeps the cancelled-id record and the removal from the worker maps as one step
        // against other processor updates.
        synchronized (processor.lock) {
            Logger logger = Logger.get();
            String tag = WorkProcessor.TAG;
            logger.log(tag, String.format("Processor cancelling %s", workSpecId));
            processor.cancelledIds.add(workSpecId);
            WorkTask worker = processor.foregroundWorkers.remove(workSpecId);
            boolean wasForeground = worker != null;
            // A worker is looked up in the enqueued map only when it was not in the foreground
            // map; it may be null in both.
            if (worker == null) {
                worker = processor.enqueuedWorkers.remove(workSpecId);
            }
            WorkProcessor.interrupt(workSpecId, worker);
            // Only removal of a foreground worker triggers the foreground follow-up.
            if (wasForeground) {
                processor.onForegroundWorkRemoved();
            }
        }
        for (WorkScheduler scheduler : workManagerImpl.schedulers) {
            scheduler.cancel(workSpecId);
        }
    }

    /**
     * Schedules work again with the same context, database and schedulers that cancel used.
     */
    public void cleanUp(TaskParams workManagerImpl) {
        SchedulerUtils.schedule(workManagerImpl.context, workManagerImpl.workDatabase, workManagerImpl.schedulers);
    }

    public abstract void doWork();

    @Override // java.lang.Runnable
    public void run() {
        // Catching Throwable means errors as well as exceptions end as a Failure instead of
        // escaping run.
        try {
            doWork();
            this.future.setState(OperationResult.SUCCESS);
        } catch (Throwable th) {
            this.future.setState(new OperationResult.State.Failure(th));
        }
    }
}
