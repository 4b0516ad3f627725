/*
 * A task whose long argument goes to its superclass; its b() sets an sdk.b.a.a.e.a to start and
 * passes it to the service's D.
 */
package com.igexin.sdk;

class j extends sdk.b.a.a.f.d.f {
    final SdkMainService a;

    j(SdkMainService lubanmainservice, long delay) {
        super(delay);
        this.a = lubanmainservice;
    }

    @Override
    public int a() {
        return 2013425;
    }

    @Override
    protected void b() {
        sdk.b.a.a.e.a star = new sdk.b.a.a.e.a();
        star.a(sdk.b.a.a.e.b.start);
        this.a.D.a(star);
    }
}
