/*
 * Counts down on the splash screen and shows the remaining seconds in the activity's timeCut label
 * on each tick. When time runs out, it opens MainActivity and finishes the splash activity.
 */
package app.purchase;

import android.content.Intent;
import android.os.CountDownTimer;

import com.sms.virtualnumber.MainActivity;
import com.sms.virtualnumber.SplashActivity;

public class SplashCountDownTimer extends CountDownTimer{

    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.timeCut.setText("Continue(0s)");
        Intent intent = new Intent(this.activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 2999 ms left shows "Continue(2s)".
        activity.timeCut.setText("Continue(" + millisUntilFinished / 1000L + "s)");
    }
}
