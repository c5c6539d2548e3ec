/*
 * Submits pending feature-request votes. h() hands the inherited c method a Runnable tagged
 * "IBG-FR" that runs submitVotes, logging any exception it throws. submitVotes walks the list from
 * a_2.b() and calls j with "POST" for up-votes or "DELETE" for un-votes. j sends the request's x()
 * through c_2.a().d, stopping first if k_2.p() is null.
 */
package cq;

import aq.b_2;

import instabug.async.i_2;

import java.util.List;

import org.json.JSONObject;

import app.device.info.k_2;
import app.device.info.p_2;

import app.platform.u_2;

import xp.a_2;

public class d_2 extends p_2 {
    /**
     * Single shared instance, created lazily by k().
     */
    private static d_2 a;

    private d_2() {
    }

    /**
     * Package-level entry so the Runnable in h() can reach the private submitVotes.
     */
    static void i() {
        submitVotes();
    }

    private static void j(final b_2 featureRequest, String method) {
        // When k_2.p() returns null, no request is sent for this item and no callback runs.
        if (k_2.p() == null)
            return;
        // The callback's a and b receive untyped objects and cast them, to Throwable for failure
        // and JSONObject for success.
        c_2.a().d(featureRequest.x(), method, new i_2.b_2() {
            @Override
            public void a(Object obj) {
                d((Throwable) obj);
            }

            @Override
            public void b(Object obj) {
                f((JSONObject) obj);
            }

            public void d(Throwable th) {
                // A failure whose message is null is dropped without logging.
                if (th.getMessage() != null) {
                    u_2.c("IBG-FR", th.getMessage(), th);
                }
            }

            public void f(JSONObject jSONObject) {
                // String concatenation turns x() into text, so a null x() becomes the string
                // "null".
                a_2.c("" + featureRequest.x());
            }
        });
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized d_2 k() {
        if (a == null) {
            a = new d_2();
        }
        return a;
    }

    private static void submitVotes() {
        u_2.a("IBG-FR", "submitVotes started");
        for (b_2 featureRequest : (List<b_2>) a_2.b()) {
            // The continue statements advance the for loop. Any state other than the two listed is
            // skipped without a request.
            switch (featureRequest.E()) {
                case USER_VOTED_UP:
                    j(featureRequest, "POST");
                    continue;
                case USER_UN_VOTED:
                    j(featureRequest, "DELETE");
                    continue;
                default:
                    continue;
            }
        }
    }

    @Override
    public void h() {
        // Exceptions from submitVotes are caught inside the Runnable, so they are logged rather
        // than propagated to whatever runs it.
        c("IBG-FR", new Runnable() {
            @Override
            public void run() {
                try {
                    d_2.i();
                } catch (Exception e) {
                    u_2.c("IBG-FR", "Error " + e.getMessage() + "occurred while voting for feature", e);
                }
            }
        });
    }
}
