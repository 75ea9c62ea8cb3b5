/*
 * Drives the three sign-in screens whose account comes from the backend: the activation-code form,
 * the device-id user list and the trial screen. Each test starts a screen through the base class,
 * acts on its views, then checks that the next screen started lies in the ui package and that the
 * session holds the expected user. The trial test depends on call order within one test, because
 * its second start sees the account that the first start made on the backend.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import iptvro.streambox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-7: the accounts that the backend names, by activation code, by device id, and the trial. */
@RunWith(RobolectricTestRunner.class)
public class BackendSignInTest extends SignInTestBase {

    /**
     * Sets the code and clicks the add button, then returns the form. The answer may still be in
     * flight, so callers wait on a toast, an input error or the next started screen.
     */
    private SignInCodeActivity codeForm(String code) {
        SignInCodeActivity form = start(SignInCodeActivity.class);
        form.activationCodeInput.setText(code);
        form.findViewById(R.id.ll_btn_add).performClick();
        return form;
    }

    @Test
    public void activationCodeSignsInToItsAccount() throws Exception {
        // The backend maps this code to user demo with login type one_ui, as the two asserts below
        // require.
        SignInCodeActivity form = codeForm("482913");
        // The test does not pin home to one class. Only the ui package prefix is checked, because
        // the home screen can vary with the login.
        assertTrue(screenName(nextScreen(form)).startsWith("lantevik.streambox.activity.ui."));
        assertEquals("demo", session().getUserName());
        assertEquals("one_ui", session().getLoginType());
    }

    @Test
    public void unknownOrEmptyCodeIsRefused() throws Exception {
        SignInCodeActivity form = codeForm("000000");
        // The refusal arrives after the request answers, so the test polls the latest toast
        // against the localized resource string instead of reading it once.
        assertTrue(waitFor(() -> form.getString(R.string.err_activation_code_incorrect).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(session().isLoggedIn());
        // An empty code is caught on the form with an error on the input. The settle call lets any
        // pending load run first, so a screen started late would still be seen by the null check.
        SignInCodeActivity empty = codeForm("");
        assertNotNull(empty.activationCodeInput.getError());
        settle();
        assertNull(Shadows.shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void deviceIdListsItsUsersAndSignsInWithTheOneClicked() throws Exception {
        SignInDeviceActivity screen = start(SignInDeviceActivity.class);
        // The device-id screen loads its user list asynchronously, and the backend lists two
        // users. Clicking row 0 must sign in as family.
        assertTrue(waitFor(() -> screen.deviceUsers.size() == 2));
        row(screen.recyclerView, 0, R.id.rl_users_list).performClick();
        assertTrue(screenName(nextScreen(screen)).startsWith("lantevik.streambox.activity.ui."));
        assertEquals("family", session().getUserName());
    }

    @Test
    public void trialAccountIsMadeByTheBackendThenSignedInTo() throws Exception {
        TrialAccountActivity trial = start(TrialAccountActivity.class);
        // The button stays hidden until the backend says whether a trial exists. The
        // create_trial_account label means it does not exist yet.
        assertTrue(waitFor(() -> trial.addButtonLayout.getVisibility() == View.VISIBLE));
        assertEquals(trial.getString(R.string.create_trial_account), trial.loginTextView.getText().toString());
        trial.addButtonLayout.performClick();
        Intent home = nextScreen(trial);
        assertTrue(screenName(home).startsWith("lantevik.streambox.activity.ui."));
        // The session must hold the name in the screen's trialUserName field, not a fixed name.
        assertEquals(trial.trialUserName, session().getUserName());

        // The backend now has the trial: the screen offers to log in to it.
        TrialAccountActivity again = start(TrialAccountActivity.class);
        // A fresh screen in the same test asks the backend again, and this time it must show the
        // login label.
        assertTrue(waitFor(() -> again.addButtonLayout.getVisibility() == View.VISIBLE));
        assertEquals(again.getString(R.string.login_trial_account), again.loginTextView.getText().toString());
    }
}
