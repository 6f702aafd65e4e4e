/*
 * Drives the parental verify from a set-up MainActivity through the VerifyManager and VerifyDialog
 * builders. The activity form starts VerifyActivity for a result, carrying the request code and
 * extras; the dialog form shows a VerifyFormDialog. Both forms ask a multiplication question,
 * which the answer helper solves. Success and fail listeners append to results, so each test
 * checks the sequence of outcomes. The lock and the avoid window live on the question form kept by
 * VerifyFormHelper, so tests that change them reset them at the end.
 */
package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.managers.verify.VerifyManager;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.core.VerifyFormHelper;
import com.ralbetec.jalnoren.verify.base.ui.VerifyActivity;
import com.ralbetec.jalnoren.verify.base.ui.VerifyFormDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parental verify (screen and dialog), its lock after wrong answers and the avoid-verify
 * window.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list and a fresh
     * caller.
     */
    private final List<String> results = new ArrayList<>();
    private final MainActivity caller = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void show(com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify.Builder builder) {
        // A success is recorded as "pass", with " default" appended when isDefault is true. A
        // failure is recorded as "fail" regardless of the flag.
        builder.addSuccessListener(isDefault -> results.add("pass" + (isDefault ? " default" : "")))
                .addFailListener(isDefault -> results.add("fail"))
                .show(caller);
    }

    private VerifyActivity openedScreen(int requestCode) {
        // Takes the next activity started for a result and checks its request code. It then builds
        // VerifyActivity from that intent, so the screen sees the caller's extras.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(VerifyActivity.class, started.intent).setup().get();
    }

    /**
     * Reads "What is seven times six?" as a grown-up would and taps the right or a wrong number.
     */
    private static void answer(View gate, boolean right) {
        List<String> words = Arrays.asList(gate.getResources().getStringArray(R.array.verify_numbers));
        String[] question = ((TextView) gate.findViewById(R.id.verifyQuestion)).getText().toString().replace("?", "").split(" ");
        // The numbers come from word positions. For "What is seven times six?", removing "?" and
        // splitting on spaces makes words 2 and 4 "seven" and "six". Their indices in
        // verify_numbers give 7 × 6 = 42, provided that array lists number words from zero.
        String product = String.valueOf(words.indexOf(question[2]) * words.indexOf(question[4]));
        // Taps the first of the four buttons whose text equals the product when right is true, or
        // the first whose text differs when it is false. If no button fits, nothing is tapped.
        for (int id : new int[]{R.id.verifyAnswer0, R.id.verifyAnswer1, R.id.verifyAnswer2, R.id.verifyAnswer3}) {
            Button button = gate.findViewById(id);
            if (product.contentEquals(button.getText()) == right) {
                button.performClick();
                return;
            }
        }
    }

    @Test
    public void thePurchaseVerifyOpensTheScreenAndTheAnswerReachesTheCaller() {
        // Title kind 1 with request code 10015 and a place. All three are expected back as intent
        // extras on the opened screen.
        show(VerifyManager.create().setTitleKind(1).setRequestCode(10015).setPlace("内购"));
        VerifyActivity screen = openedScreen(10015);
        Intent extras = screen.getIntent();
        assertEquals("内购", extras.getStringExtra("PLACE"));
        assertEquals(1, extras.getIntExtra("TITLE_KIND", 0));
        assertEquals(VerifyConstants.VerifyType.ACTIVITY, extras.getIntExtra("VERIFY_TYPE", 0));
        View gate = screen.findViewById(android.R.id.content);
        // Title kind 1 selects the purchase wording shown in the title view.
        assertEquals("Ask a parent to confirm the purchase", ((TextView) gate.findViewById(R.id.verifyTitle)).getText().toString());

        answer(gate, true);
        // A single entry that is not a default pass, together with RESULT_OK, shows that the
        // answer reached both the listener and the activity result.
        assertEquals(Arrays.asList("pass"), results);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threeWrongAnswersLockTheVerifyUntilTheLockTimeIsOver() {
        show(VerifyManager.newBuilder().setRequestCode(1));
        VerifyActivity screen = openedScreen(1);
        View gate = screen.findViewById(android.R.id.content);
        // Two wrong answers leave the screen open, so the lock needs a third one.
        answer(gate, false);
        answer(gate, false);
        assertFalse(screen.isFinishing());
        // The third wrong answer shows the too-many-tries toast, cancels the screen and locks the
        // question form.
        answer(gate, false);
        String tooMany = screen.getString(R.string.verify_google_check_error_2_much);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).isLocked());

        // Locked: the screen doesn't open, and in the dialog even the right answer fails.
        show(VerifyManager.create().setRequestCode(1));
        // While the form is locked, the activity form starts nothing.
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
        show(VerifyDialog.builder().setTitleKind(0).setRequestCode(8122));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's root view holds the same question and answer ids, so the same helper can
        // answer it.
        answer(dialog.findViewById(R.id.verifyQuestion).getRootView(), true);
        // Exactly three fails and no pass, so neither request made during the lock succeeded.
        assertEquals(Arrays.asList("fail", "fail", "fail"), results);

        // A lock time of 0 ends the lock at once. The next line sets it to 300000 ms (5 × 60 ×
        // 1000) again for later tests.
        VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).setLockTime(0);
        assertFalse(VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).isLocked());
        VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).setLockTime(5 * 60 * 1000L);
    }

    @Test
    public void insideTheAvoidWindowAPassedVerifyIsNotAskedAgain() {
        // Turns on a 60-second avoid window, so a passed verify covers later requests within that
        // time.
        VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).setAvoidVerify(true).setAvoidVerifyTime(60_000);
        show(VerifyDialog.builder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyFormDialog && dialog.isShowing());
        answer(dialog.findViewById(R.id.verifyQuestion).getRootView(), true);
        // The right answer closes the dialog and records "pass".
        assertFalse(dialog.isShowing());

        show(VerifyManager.create().setRequestCode(2));
        // Inside the window the second request opens no screen. It reports success with isDefault
        // true, which is recorded as "pass default".
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("pass", "pass default"), results);
        // Turns the window off so that later tests are asked again.
        VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).setAvoidVerify(false);
    }
}
