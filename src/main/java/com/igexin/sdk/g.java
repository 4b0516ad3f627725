/*
 * A task that fills an sdk.b.a.a.b.j from fields of the stored k, wraps it in a report task, and
 * submits that through the service's b_3. Only when the submit returns true and the task's g_2 is
 * set does it call m_2, then pass the result to the service together with b and c.
 */
package com.igexin.sdk;

import sdk.b.a.a.c.m_2;
import sdk.b.a.a.f.b.d_2;

class g implements Runnable {
    final String b;
    final String c;
    final sdk.b.a.a.b.k a;
    final SdkMainService d;

    g(SdkMainService lubanmainservice, sdk.b.a.a.b.k request, String appId, String appKey) {
        this.d = lubanmainservice;
        this.a = request;
        this.b = appId;
        this.c = appKey;
    }

    @Override
    public void run() {
        sdk.b.a.a.b.j lrequest = new sdk.b.a.a.b.j();
        lrequest.a(this.a.e());
        lrequest.a(this.a.d());
        lrequest.d(this.a.a());
        lrequest.b(3);
        lrequest.c(this.a.p());
        lrequest.e(this.a.b());
        lrequest.a(String.valueOf(this.a.i()));
        sdk.b.a.a.f.b.b.a lclientreporttask = new sdk.b.a.a.f.b.b.a(this.a.c(), lrequest);
        d_2 llubantask = new d_2(lclientreporttask);
        // If either check fails, the method returns here: m_2 is not called and the service gets
        // no callback.
        if (!this.d.b_3.a(llubantask, true, false) || !lclientreporttask.g_2) {
            return;
        }
        int connectResult = m_2.a().a(lclientreporttask.b_4, lclientreporttask.a, lclientreporttask.a.i());
        this.d.a(2, connectResult, this.b, this.c);
        // The k goes back to the service only when its e() is 0.
        if (this.a.e() == 0) {
            this.d.a(this.a);
        }
    }
}
