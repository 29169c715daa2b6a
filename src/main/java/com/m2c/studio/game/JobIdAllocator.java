/*
 * Hands out job ids from a counter stored per key in the WorkDatabase. nextIdFor returns the
 * stored value and writes back its successor. allocateJobId applies that to the scheduler key
 * while holding a class-wide lock, then pulls the result into the caller's range.
 */
package com.m2c.studio.game;

import androidx.work.impl.WorkDatabase;

public class JobIdAllocator {
    public final WorkDatabase database;

    public JobIdAllocator(WorkDatabase workDatabase) {
        this.database = workDatabase;
    }

    public final int nextIdFor(String key) {
        int id;
        // c() is called before the try and g() in its finally block, so g() runs whether or not
        // the read or the insert throws.
        this.database.c();
        try {
            TaskDao taskDao = this.database.t();
            Long value = ((TaskDao_Impl) taskDao).getLongValue(key);
            int nextId = 0;
            // A missing key starts the counter at 0, so the first call returns 0 and stores 1.
            if (value != null) {
                id = value.intValue();
            } else {
                id = 0;
            }
            // At Integer.MAX_VALUE the stored successor wraps to 0 instead of overflowing to a
            // negative id; for example, MAX_VALUE is returned and 0 is stored.
            if (id != Integer.MAX_VALUE) {
                nextId = id + 1;
            }
            ((TaskDao_Impl) this.database.t()).insert(new TaskEntry(key, nextId));
            this.database.q();
            // Returns the value that was read, not the successor just written; a stored 5 returns
            // 5 and leaves 6 behind.
            return id;
        } finally {
            this.database.g();
        }
    }

    public int allocateJobId(int minId, int maxId) {
        // Locking on the class means two allocators in one process cannot read the same counter
        // value and hand out the same id.
        synchronized (JobIdAllocator.class) {
            // For an in-range value, for example 12 with range 10–20, 12 is returned and nextIdFor
            // has already stored 13.
            int nextId = nextIdFor("next_job_scheduler_id");
            // A value outside [minId, maxId] is replaced by minId, and minId + 1 is stored. For example, range
            // 10–20 with 25 stored returns 10 and stores 11.
            if (nextId >= minId && nextId <= maxId) {
                minId = nextId;
            } else {
                ((TaskDao_Impl) this.database.t()).insert(new TaskEntry("next_job_scheduler_id", minId + 1));
            }
        }
        return minId;
    }
}
