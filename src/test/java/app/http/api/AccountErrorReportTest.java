package app.http.api;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.Started;
import standin.backend.BackendServer;

/** Job 17.6: an empty acc_id error is posted to /v5/error/accIsNull with the account id and message. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorReportTest {
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("standin.api", backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("standin.api");
        backend.stop();
    }

    @Test
    public void errorIsPosted() throws Exception {
        Started.await();
        new AccountErrorReporter().onResult("acc-17-6", "acc_id empty");
        String hit = null;
        for (long end = System.currentTimeMillis() + 5000; hit == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (String line : backend.requestLog()) {
                if (line.contains("/v5/error/accIsNull")) {
                    hit = line;
                }
            }
        }
        assertTrue("not posted: " + backend.requestLog(), hit != null && hit.contains("acc-17-6") && hit.contains("acc_id empty"));
    }
}
