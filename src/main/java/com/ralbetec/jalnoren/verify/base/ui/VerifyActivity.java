package com.ralbetec.jalnoren.verify.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.manager.VerifyActivityManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

/**
 * The verify screen started by BaseVerifyForm.showVerify with its extras. The result goes to the
 * builder's listeners and, for a request code, back to the starting activity (RESULT_OK with the
 * REQUEST_EXTRA, or RESULT_CANCELED); leaving the screen any other way is a failure.
 */
public class VerifyActivity extends Activity {
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerifyActivityManager.get().onCreate(this);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("IS_VERTICAL", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(new VerifyView(this, titleOf(this, intent.getCharSequenceExtra("TITLE"), intent.getIntExtra("TITLE_KIND", 0)),
                intent.getStringExtra("SUB_TITLE"), new VerifyView.Listener() {
            @Override
            public void onPassed() {
                finishWith(true);
            }

            @Override
            public void onFailed() {
                finishWith(false);
            }
        }));
        Analytics.get().onVerifyShow();
    }

    /**
     * The given title, else the library's, else the default text of the title kind.
     */
    static CharSequence titleOf(Activity activity, CharSequence title, int titleKind) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        CharSequence configTitle = VerifyConfig.get(VerifyConstants.VerifyLibrary.QUESTION).getTitle();
        if (!TextUtils.isEmpty(configTitle)) {
            return configTitle;
        }
        String[] titles = activity.getResources().getStringArray(R.array.verify_titles);
        return titles[Math.max(0, Math.min(titleKind, titles.length - 1))];
    }

    private void finishWith(boolean passed) {
        if (reported) {
            return;
        }
        reported = true;
        setResult(passed ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("REQUEST_EXTRA", getIntent().getStringExtra("REQUEST_EXTRA")));
        if (passed) {
            VerifyResultManager.onVerifySuccess();
        } else {
            VerifyResultManager.onVerifyFail();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VerifyActivityManager.get().onDestroy(this);
        finishWith(false);
    }
}
