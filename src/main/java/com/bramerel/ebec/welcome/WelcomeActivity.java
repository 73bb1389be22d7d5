/*
 * Shows a fullscreen splash screen and moves to the main screen only when two conditions hold: the
 * logo animation has ended and ApiConstant.APP_U_KEY_VALUE is non-null. When the key is missing at
 * start, an app-key request runs alongside the animation. Whichever of the two finishes last calls
 * routeToMain, which checks the key again. A failed request shows a dialog whose only button exits
 * the process, and onDestroy cancels a pending request.
 */
package com.bramerel.ebec.welcome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.home.Rotate3dAnimation;
import com.bramerel.ebec.sdk.ApiConstant;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.EbecCrashException;
import com.bramerel.module.AppRouter;
import com.bramerel.sdk.Empty;
import com.rae.widget.dialog.DialogBuilder;
import com.rae.widget.dialog.IAppDialog;
import com.rae.widget.dialog.IAppDialogClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(com.bramerel.ui.R.id.tv_name)
    TextView mTvName;
    public boolean mIsAnimFinish;
    private Call<Empty> mAppKeyCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Posting waits until the logo has been laid out, so startAnimiate reads its real width
        // and height instead of zero.
        mIvLogo.post(new Runnable() {
            @Override
            public void run() {
                startAnimiate();
            }
        });


        if (ApiConstant.APP_U_KEY_VALUE == null) {
            mAppKeyCall = ApiFactory.getInstance().getTokenApi().getAppKey();
            mAppKeyCall.enqueue(new Callback<Empty>() {
                @Override
                public void onResponse(Call<Empty> call, Response<Empty> response) {
                    // The key value is read from ApiConstant, not from this response; if the
                    // animation is still running, its end handler routes instead.
                    if (mIsAnimFinish) {
                        routeToMain();
                    }
                }

                @Override
                public void onFailure(Call<Empty> call, Throwable t) {
                    // A call cancelled in onDestroy still ends here; the screen is gone.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (t != null) {
                        t.printStackTrace();
                        CrashReport.postCatchedException(new EbecCrashException("启动页获取APPKEY异常！", t));
                    }

                    // The dialog offers no retry; its single button finishes the screen and ends
                    // the process with System.exit.
                    new DialogBuilder(WelcomeActivity.this)
                            .setMessage("获取AppKey错误，请退出后重新打开应用。")
                            .positiveButtonText("退出程序")
                            .positiveButtonClickListener(new IAppDialogClickListener() {
                                @Override
                                public void onClick(IAppDialog dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                    System.exit(0);
                                }
                            }).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling a pending request keeps its callbacks from routing or showing a dialog after
        // the screen is destroyed.
        if (mAppKeyCall != null && !mAppKeyCall.isCanceled()) {
            mAppKeyCall.cancel();
        }
    }

    private void startAnimiate() {
        AnimationSet animationSet = new AnimationSet(true);
        // Timeline: the fade runs from 0 to 1000 ms, and the rotation starts at 1000 ms and lasts
        // 2000 ms, so the set ends at 3000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);

        // The rotation centre is the middle of the logo, so a 200 by 120 view gives (100, 60).
        float centerX = mIvLogo.getWidth() / 2.0f;
        float centerY = mIvLogo.getHeight() / 2.0f;
        Rotate3dAnimation animation3d = new Rotate3dAnimation(0, 360, centerX, centerY, 0, Rotate3dAnimation.ROTATE_Y_AXIS, true);
        animation3d.setInterpolator(new LinearInterpolator());
        animation3d.setDuration(2000);
        animation3d.setStartOffset(1000);
        animationSet.addAnimation(animation3d);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before routing so that an app-key response arriving later knows it may
                // route.
                mIsAnimFinish = true;
                routeToMain();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvLogo.startAnimation(animationSet);
        // The name only fades in, sharing the fade object; the listener is on the logo's set
        // alone, so routing follows the logo.
        mTvName.startAnimation(alphaAnimation);
    }

    private void routeToMain() {
        // Without a key yet nothing happens here; the request's response handler calls this again
        // when it arrives.
        if (ApiConstant.APP_U_KEY_VALUE != null) {
            AppRouter.routeToMain(this);
            finish();
        }
    }
}
