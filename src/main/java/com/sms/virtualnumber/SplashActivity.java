/*
 * Shows the splash layout full screen, with a translucent status bar and the screen kept on. It
 * then starts a SplashCountDownTimer, passing this activity, 4000 ms and 1000 ms.
 */
package com.sms.virtualnumber;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import app.purchase.SplashCountDownTimer;

public class SplashActivity extends AppCompatActivity {
  @BindView(R.id.time_cut)
  public TextView timeCut;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams localLayoutParams =getWindow().getAttributes();
    // ORing keeps any window flags already set.
    localLayoutParams.flags =WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Using the flag as its own mask sets only the full-screen bit and leaves the others as they
    // are.
    getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

    new SplashCountDownTimer(this, 4000L, 1000L).start();
  }
}
