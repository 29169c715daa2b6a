package com.m2c.studio.game;

import androidx.work.impl.WorkDatabase;

public class JobIdAllocator {
    public final WorkDatabase database;

    public JobIdAllocator(WorkDatabase workDatabase) {
        this.database = workDatabase;
    }

    /**
     * Returns the stored value for the key, or 0 if absent, and stores the next one. After
     * Integer.MAX_VALUE the stored next value is 0.
     */
    public final int nextIdFor(String str) {
        int i;
        this.database.c();
        try {
            TaskDao taskDao = this.database.t();
            Long value = ((TaskDao_Impl) taskDao).getLongValue(str);
            int i2 = 0;
            if (value != null) {
                i = value.intValue();
            } else {
                i = 0;
            }
            if (i != Integer.MAX_VALUE) {
                i2 = i + 1;
            }
            ((TaskDao_Impl) this.database.t()).insert(new TaskEntry(str, i2));
            this.database.q();
            return i;
        } finally {
            this.database.g();
        }
    }

    public int allocateJobId(int i, int i2) {
        // Class-wide lock, so separate allocator instances never hand out the same id.
        synchronized (JobIdAllocator.class) {
            int nextIdFor = nextIdFor("next_job_scheduler_id");
            // A value outside [i, i2] is replaced by i, and i + 1 is stored. For example, range
            // 10–20 with 25 stored returns 10 and stores 11.
            if (nextIdFor >= i && nextIdFor <= i2) {
                i = nextIdFor;
            } else {
                ((TaskDao_Impl) this.database.t()).insert(new TaskEntry("next_job_scheduler_id", i + 1));
            }
        }
        return i;
    }
}
