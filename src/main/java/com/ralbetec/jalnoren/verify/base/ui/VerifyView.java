/*
 * Builds the gate's view from a title, an optional subtitle, a close button that fails and a
 * question with four answer buttons. Answers are judged against the question library's shared
 * VerifyConfig, whose lock decides whether a wrong answer brings a new question or ends in
 * failure.
 */
package com.ralbetec.jalnoren.verify.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.googleverify.bean.Answer;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * The parental gate: "What is seven times six?" with four numbers to choose from, so a child who
 * can't read yet can't pass. A wrong answer counts towards the lock and asks a new question; while
 * the library is locked no answer passes.
 */
public class VerifyView extends LinearLayout {

    public interface Listener {
        void onPassed();

        void onFailed();
    }

    /**
     * There are four buttons, so three distinct wrong values are drawn for each question.
     */
    private static final int[] ANSWER_IDS = {R.id.verifyAnswer0, R.id.verifyAnswer1, R.id.verifyAnswer2, R.id.verifyAnswer3};
    /**
     * The config is shared by the library and its error count and lock start are persisted, so a
     * lock outlasts this view.
     */
    private final VerifyConfig config = VerifyConfig.get(VerifyConstants.VerifyLibrary.QUESTION);
    private final Random random = new Random();
    private final Listener listener;

    public VerifyView(Context context, CharSequence title, CharSequence subTitle, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.verify_view, this);
        ((TextView) findViewById(R.id.verifyTitle)).setText(title);
        TextView subTitleView = findViewById(R.id.verifySubTitle);
        subTitleView.setText(subTitle);
        // A null or empty subtitle hides its line.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        findViewById(R.id.verifyClose).setOnClickListener(v -> listener.onFailed());
        nextQuestion();
    }

    /**
     * Two numbers from 2 to 9 in words; the product is at a random place among three others.
     */
    private void nextQuestion() {
        String[] words = getResources().getStringArray(R.array.verify_numbers);
        // nextInt(8) gives 0 to 7, so a and b are 2 to 9 and index the number words directly; the
        // array must reach index 9.
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        int product = a * b;
        ((TextView) findViewById(R.id.verifyQuestion)).setText(getContext().getString(R.string.verify_question, words[a], words[b]));
        Set<Integer> wrong = new LinkedHashSet<>();
        while (wrong.size() < ANSWER_IDS.length - 1) {
            // Candidates lie within 6 of the product. Non-positive ones and the product itself are
            // skipped, and the set drops repeats. The smallest product, 4, still leaves nine
            // values (1 to 10 without 4), so the loop always ends.
            int value = product + random.nextInt(13) - 6;
            if (value > 0 && value != product) {
                wrong.add(value);
            }
        }
        Iterator<Integer> wrongValues = wrong.iterator();
        int right = random.nextInt(ANSWER_IDS.length);
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            // Each call replaces the previous question's answers and click listeners.
            Answer answer = new Answer(i == right);
            Button button = findViewById(ANSWER_IDS[i]);
            button.setText(String.valueOf(i == right ? product : wrongValues.next()));
            button.setOnClickListener(v -> onAnswer(answer));
        }
    }

    private void onAnswer(Answer answer) {
        // While locked, no answer counts, a right one included; it falls through to the toast and
        // the failure. The wrong answer that reaches maxErrorTimes fails at once: with the default
        // 3, the third wrong answer in a row ends the verify instead of asking again.
        if (!config.isLock()) {
            if (answer.isRight()) {
                config.onVerifyPass();
                listener.onPassed();
                return;
            }
            config.onVerifyError();
            if (!config.isLock()) {
                nextQuestion();
                return;
            }
        }
        ToastUtil.showToastLong(getContext().getString(R.string.verify_google_check_error_2_much));
        listener.onFailed();
    }
}
