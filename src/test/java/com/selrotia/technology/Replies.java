package com.selrotia.technology;

import static org.junit.Assert.fail;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Test helper: the replacement server in this JVM, and waiting for its replies on the main looper. */
public final class Replies {

    private Replies() {
    }

    public static void server() {
        StubServer.startIfNeeded();
    }

    /**
     * Lets the main looper run, its clock moving as fast as real time, until the condition holds;
     * 15 s at most.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("no reply in time");
    }
}
