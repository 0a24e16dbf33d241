// Stand-in for the Mintegral ad SDK's internal report table (com.mintegral.msdk.base.db.u).
package com.mintegral.msdk.base.db;

import com.mintegral.msdk.base.entity.p;

public class u {
    private final i database;

    private u(i database) {
        this.database = database;
    }

    public static u a(i database) {
        return new u(database);
    }

    public void a(p report) {
        database.rows.add(report.values);
    }
}
