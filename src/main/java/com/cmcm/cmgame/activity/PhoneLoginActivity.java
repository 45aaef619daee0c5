/*
 * Drives a phone-binding screen whose one layout holds three panels: phone and SMS-code entry, a
 * bind-success panel, and a panel offering login with an already-registered number; only the entry
 * panel is visible at start. Requesting a code validates the number, starts a 60-second countdown
 * on the button and posts the number with SendCodeCallback. Submitting validates both fields, then
 * either binds, switches to the login panel or asks the server, based on a per-number status in
 * verifyStatusMap. Bind and login requests send the same JSON fields (common params, login_type 4,
 * mobile, code), with headers built from that exact body string. Panel changes and error toasts
 * are posted to the UI thread as runnables, and the static helpers take the activity explicitly
 * and wrap its instance methods.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.common.view.CountDownButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BindSuccessRunnable;
import unnamed.CommonParams;
import unnamed.CountDownTask;
import unnamed.FocusEditRunnable;
import unnamed.GameLauncher;
import unnamed.HttpUtils;
import unnamed.LoginCallback;
import unnamed.LoginErrorToast;
import unnamed.LoginHelper;
import unnamed.PhoneCheckCallback;
import unnamed.SendCodeCallback;
import unnamed.ShowBindRunnable;
import unnamed.ShowLoginRunnable;
import unnamed.StatisticsReporter;
import unnamed.StringUtils;
import unnamed.UserManager;
import unnamed.VerifyRequestCallback;

/**
 * 手机登录和绑定页面
 */
public class PhoneLoginActivity extends BaseGameActivity {

    /**
     * Views of the phone and code entry panel, the only panel visible when the screen opens.
     */
    public View bindPhoneLayout;
    public EditText phoneEdit;
    public EditText verifyCodeEdit;
    public ImageView clearPhoneBtn;
    public CountDownButton obtainCodeBtn;
    public Button submitBtn;
    public ImageView closeBtn;

    /**
     * Views of the panel shown after a successful bind; hidden at start.
     */
    public View bindSuccessLayout;
    public TextView bindTitleView;
    public Button bindOkBtn;

    /**
     * Views of the panel for logging in with a number that is already registered; hidden at start,
     * and its cancel button returns to the entry panel.
     */
    public View loginLayout;
    public Button loginBtn;
    public Button cancelBtn;

    /**
     * Intent extra name under which launch passes the source value.
     */
    public static final String KEY_SOURCE_LOGIN = "key_source_login";

    // 手机号验证码状态
    public Map<String, Integer> verifyStatusMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_phone_login;
    }

    @Override
    public void initData() {
        // 获取登录来源
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra(KEY_SOURCE_LOGIN, 0);
        }
    }

    /**
     * Sets the entry panel visible and the other two gone, so exactly one panel shows until a
     * runnable switches them.
     */
    @Override
    public void initViews() {
        // 绑定手机窗口
        bindPhoneLayout = findViewById(R.id.cmgame_sdk_bind_phone_lay);
        bindPhoneLayout.setVisibility(View.VISIBLE);
        phoneEdit = findViewById(R.id.cmgame_sdk_edit_phone);
        clearPhoneBtn = findViewById(R.id.cmgame_sdk_clear_text);
        verifyCodeEdit = findViewById(R.id.cmgame_sdk_edit_verify_code);
        obtainCodeBtn = findViewById(R.id.cmgame_sdk_obtain_btn);
        closeBtn = findViewById(R.id.cmgame_sdk_close_btn);
        submitBtn = findViewById(R.id.cmgame_btn_submit);

        // 绑定成功窗口
        bindSuccessLayout = findViewById(R.id.cmgame_sdk_bind_login_success_lay);
        bindSuccessLayout.setVisibility(View.GONE);
        bindTitleView = findViewById(R.id.cmgame_sdk_bind_login_title);
        bindOkBtn = findViewById(R.id.cmgame_bind_login_ok_btn);

        // 已绑定窗口
        loginLayout = findViewById(R.id.cmgame_sdk_login_lay);
        loginLayout.setVisibility(View.GONE);
        loginBtn = findViewById(R.id.cmgame_btn_login);
        cancelBtn = findViewById(R.id.cmgame_login_cancel_btn);

        StatisticsReporter statisticsReporter = new StatisticsReporter();
        // Reports the window-shown event with code 1; the close, obtain-code and submit buttons
        // report codes 4, 3 and 2 under the same event name.
        statisticsReporter.report("\u767b\u5f55\u7a97\u53e3", 1, "","");
    }

    @Override
    public void bindListeners() {
        // 键盘点击完成后，关闭键盘
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action is consumed, and the keyboard hidden, only when there is no
                // network; returning false otherwise lets the default action run.
                if (!GameLauncher.isNetworkAvailable(v.getContext())) {
                    // 隐藏键盘
                    hideSoftKeyboard();
                    return true;
                } else {
                    return false;
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 控制清除按钮的显示与隐藏
                boolean isEmpty = s == null || TextUtils.isEmpty(s.toString());
                // The clear icon is visible only while the field holds text.
                clearPhoneBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                // 内容为空时恢复默认提示
                if (isEmpty) {
                    // Restores the normal hint and color, undoing the warning hint that
                    // checkPhoneValid leaves after wiping an invalid number.
                    phoneEdit.setHint(R.string.cmgame_sdk_login_input_phone_code);
                    phoneEdit.setHintTextColor(getResources().getColor(R.color.cmgame_sdk_hint_normal_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 延迟100ms唤醒软键盘
        if (phoneEdit != null) {
            // Focusing the field is done by a runnable posted 100 ms later rather than inline.
            phoneEdit.postDelayed(new FocusEditRunnable(this, phoneEdit), 100);
        }
        // 清除
        clearPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除手机号
                phoneEdit.setText(null);
                // Resets the hint too, in case a warning hint from a failed check was showing.
                phoneEdit.setHint(R.string.cmgame_sdk_login_input_phone_code);
                phoneEdit.setHintTextColor(getResources().getColor(R.color.cmgame_sdk_hint_normal_text));
            }
        });

        // 验证码
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 内容为空时恢复默认提示
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    // Same hint reset as the phone field, undoing the warning set by
                    // checkCodeValid.
                    verifyCodeEdit.setHint(R.string.cmgame_sdk_login_input_verify_code);
                    verifyCodeEdit.setHintTextColor(getResources().getColor(R.color.cmgame_sdk_hint_normal_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 关闭
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StatisticsReporter statisticsReporter = new StatisticsReporter();
                statisticsReporter.report("\u767b\u5f55\u7a97\u53e3", 4, "","");
                PhoneLoginActivity.this.finish();
            }
        });

        // 获取验证码
        obtainCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StatisticsReporter statisticsReporter = new StatisticsReporter();
                statisticsReporter.report("\u767b\u5f55\u7a97\u53e3", 3, "","");
                // Nothing is sent unless the number passes checkPhoneValid inside sendVerifyCode.
                sendVerifyCode(PhoneLoginActivity.this);
            }
        });

        // 提交
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                StatisticsReporter statisticsReporter = new StatisticsReporter();
                statisticsReporter.report("\u767b\u5f55\u7a97\u53e3", 2, "","");
                // Submit does not bind directly: checkPhoneStatus first decides between binding,
                // the login panel and a server check.
                checkPhoneStatus(PhoneLoginActivity.this);
            }
        });

        // 绑定成功
        bindOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 登录
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login reuses the phone and code already typed in the entry panel.
                loginWithPhoneCode(PhoneLoginActivity.this);
            }
        });

        // 取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the entry panel through ShowBindRunnable.
                showBindLayout(PhoneLoginActivity.this);
            }
        });

    }

    /**
     * Hides the keyboard only when the input method is active and the focused view still has a
     * window token; in every other case it does nothing.
     */
    public final void hideSoftKeyboard() {
        // 隐藏键盘
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (manager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * 校验手机号有效性
     *
     * @return 有效
     */
    public final boolean checkPhoneValid() {
        // A number passes only if GameLauncher.isValidText accepts it and it is exactly 11
        // characters long, so a 10-character entry fails.
        if (GameLauncher.isValidText(phoneEdit.getText().toString())
                && phoneEdit.getText().toString().length() == 11) {
            return true;
        } else {
            // 清除输入的手机号
            phoneEdit.setText(null);
            // On failure the field is emptied and the error shows as a warning-colored hint, so
            // callers must not read the text after a false result.
            phoneEdit.setHint(R.string.cmgame_sdk_login_phone_error);
            phoneEdit.setHintTextColor(getResources().getColor(R.color.cmgame_sdk_hint_warn_text));
        }
        return false;
    }

    /**
     * 校验验证码有效性
     *
     * @return 有效
     */
    public final boolean checkCodeValid() {
        // A code passes only if GameLauncher.isValidText accepts it and it is exactly 6 characters
        // long.
        if (GameLauncher.isValidText(verifyCodeEdit.getText().toString())
                && verifyCodeEdit.getText().toString().length() == 6) {
            return true;
        } else {
            // 清除输入的验证码
            verifyCodeEdit.setText(null);
            // On failure the code field is emptied and shows the warning hint instead.
            verifyCodeEdit.setHint(R.string.cmgame_sdk_login_verify_error);
            verifyCodeEdit.setHintTextColor(getResources().getColor(R.color.cmgame_sdk_hint_warn_text));
        }
        return false;
    }

    /**
     * 绑定手机号
     */
    public final void bindPhone() {
        // With short-circuit evaluation a bad phone skips the code check, so only the phone field
        // is wiped in that case.
        if (checkPhoneValid() && checkCodeValid()) {
            // 隐藏键盘
            hideSoftKeyboard();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("common", new CommonParams().build());
                // loginWithPhoneCode sends these same four fields; the two requests differ only in
                // endpoint and reply handling.
                jsonObject.put("login_type", 4);
                jsonObject.put("mobile", phoneEdit.getText().toString());
                jsonObject.put("code", verifyCodeEdit.getText().toString());
            } catch (JSONException e) {
                // A JSON error is only logged; the request still goes out with whatever fields
                // were put before it.
                Log.e("TAG", "context", e);
            }
            String jsonData = jsonObject.toString();
            Log.i("gamesdk_login", "bindPhone request");
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, jsonData);
            // Headers are derived from the exact body string that is sent, so the body must not
            // change after this point.
            Headers headers = HttpUtils.buildHeaders(jsonData);
            HttpUtils.post(ApiUrls.BIND_PHONE, headers, requestBody, new HttpUtils.ResponseCallback() {
                @Override
                public void onSuccess(String responseJson) {
                    Log.i("gamesdk_login", "bindPhone response: " + responseJson);
                    StatisticsReporter statisticsReporter = new StatisticsReporter();
                    statisticsReporter.report("bindPhone", 5, "","");
                    // The reply is parsed into LoginInfoBean; ret 0 in its common part means the
                    // bind succeeded.
                    LoginInfoBean response = new Gson().fromJson(responseJson, LoginInfoBean.class);
                    if (response.getRespCommon() != null) {
                        int ret = response.getRespCommon().getRet();
                        if (ret == 0) {
                            Log.i("gamesdk_login", "bindPhone success");
                            // The login listener is notified first, then the success panel is
                            // shown through runOnUiThread inside setBindSuccessLayout.
                            UserManager.Holder.loginListener.onLoginSuccess(response);
                            setBindSuccessLayout(PhoneLoginActivity.this, true);
                        } else {
                            Log.e("gamesdk_login", StringUtils.builder("bindPhone fail ", ret, " : ").append(response.getRespCommon().getMsg()).toString());
                            // A non-zero server ret goes to the error toast, while a missing
                            // common part and a network failure both pass 0.
                            showBindError(PhoneLoginActivity.this, ret, true);
                        }
                    } else {
                        Log.e("gamesdk_login", "bindPhone fail 数据异常");
                        showBindError(PhoneLoginActivity.this, 0, true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Log.e("gamesdk_login", "bindPhone fail", throwable);
                    StatisticsReporter statisticsReporter = new StatisticsReporter();
                    // The failure message is reported as the event's third argument.
                    statisticsReporter.report("bindPhone", 6, throwable.getMessage(),"");
                    showBindError(PhoneLoginActivity.this, 0, true);
                }
            });
        }
    }

    /**
     * Static wrapper so code holding only the activity can hide its keyboard.
     */
    public static void hideKeyboard(PhoneLoginActivity activity) {
        activity.hideSoftKeyboard();
    }

    /**
     * 获取发送验证码
     */
    public static void sendVerifyCode(PhoneLoginActivity activity) {
        // Nothing happens for an invalid number; with no network a toast shows and neither the
        // countdown nor the request starts.
        if (activity.checkPhoneValid()) {
            if (!GameLauncher.isNetworkConnected(LoginHelper.getContext())) {
                Toast.makeText(LoginHelper.getContext(),
                        activity.getText(R.string.cmgame_sdk_fail_no_network), Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(LoginHelper.getContext(),
                        activity.getText(R.string.cmgame_sdk_login_verify_send), Toast.LENGTH_SHORT).show();
                // Focus moves to the code field as the send toast appears, before the request is
                // even made.
                activity.verifyCodeEdit.requestFocus();
            }
            // 倒计时
            CountDownButton countDownButton = activity.obtainCodeBtn;
            // The countdown starts only while the button is clickable, so a running countdown is
            // not restarted; the request below is sent either way.
            if (countDownButton.isClickable()) {
                // CountDownTask is then scheduled at 0 ms and every 1000 ms after, counting down
                // from 60.
                countDownButton.countDownSeconds = 60;
                countDownButton.setClickable(false);
                countDownButton.setTextColor(Color.parseColor("#FFFFFF"));
                countDownButton.setBackground(ContextCompat.getDrawable(countDownButton.getContext(),
                        R.drawable.cmgame_sdk_common_submit_selector_no_enable));
                (countDownButton.timer = new Timer()).schedule(new CountDownTask(countDownButton), 0L, 1000L);
            }
            // Submit becomes usable once a code has been requested.
            activity.submitBtn.setEnabled(true);

            JSONObject jsonObject = new JSONObject();
            // The number is read once and handed to SendCodeCallback together with the activity.
            String mobile = activity.phoneEdit.getText().toString();
            try {
                jsonObject.put("common", new CommonParams().build());
                jsonObject.put("mobile", mobile);
            } catch (JSONException e) {
                Log.e("TAG", "context", e);
            }
            String jsonData = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, jsonData);
            Headers headers = HttpUtils.buildHeaders(jsonData);
            HttpUtils.post(ApiUrls.PHONE_CHECK, headers, requestBody, new SendCodeCallback(activity, mobile));
        }
    }

    /**
     * 检查手机绑定状态
     */
    public static void checkPhoneStatus(PhoneLoginActivity activity) {
        if (activity.checkPhoneValid() && activity.checkCodeValid()) {
            final String phone = activity.phoneEdit.getText().toString();
            // verifyStatusMap caches a status per number: 0 binds at once and 1 shows the login
            // panel, while a missing entry or any other value falls through to the server check
            // below.
            if (activity.verifyStatusMap.get(phone) != null) {
                int status = activity.verifyStatusMap.get(phone);
                if (status == 0) {
                    // 绑定手机
                    activity.bindPhone();
                    return;
                } else if (status == 1) {
                    // 显示登录已注册的
                    activity.runOnUiThread(new ShowLoginRunnable(activity));
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("common", new CommonParams().build());
                jsonObject.put("mobile", phone);
            } catch (JSONException e) {
                Log.e("TAG", "context", e);
            }
            String jsonData = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, jsonData);
            Headers headers = HttpUtils.buildHeaders(jsonData);
            // PhoneCheckCallback gets the activity; the server reply decides the next step.
            HttpUtils.post(ApiUrls.PHONE_CHECK, headers, requestBody, new PhoneCheckCallback(activity));
        }
    }

    /**
     * 显示已注册的登录窗口
     */
    public static void showLoginLayout(PhoneLoginActivity activity) {
        // Same action as the status-1 branch of checkPhoneStatus, for callers holding only the
        // activity.
        activity.runOnUiThread(new ShowLoginRunnable(activity));
    }

    /**
     * Posts the typed phone and code to the login endpoint after both pass validation;
     * LoginCallback handles the reply.
     */
    public static void loginWithPhoneCode(PhoneLoginActivity activity) {
        if (activity.checkPhoneValid() && activity.checkCodeValid()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("common", new CommonParams().build());
                jsonObject.put("login_type", 4);
                jsonObject.put("mobile", activity.phoneEdit.getText().toString());
                jsonObject.put("code", activity.verifyCodeEdit.getText().toString());
            } catch (JSONException e) {
                Log.e("TAG", "context", e);
            }
            String jsonData = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, jsonData);
            Headers headers = HttpUtils.buildHeaders(jsonData);
            HttpUtils.post(ApiUrls.LOGIN, headers, requestBody, new LoginCallback(activity));
        }
    }

    /**
     * 绑定手机号
     */
    public static void startBindPhone(PhoneLoginActivity activity){
        activity.bindPhone();
    }

    /**
     * 设置布局为已绑定窗口
     */
    public static void showBindLayout(PhoneLoginActivity activity) {
        activity.runOnUiThread(new ShowBindRunnable(activity));
    }

    /**
     * 请求验证码
     */
    public static void handleVerifyCode(PhoneLoginActivity activity, String type) {
        // Unlike sendVerifyCode, this adds a caller-supplied type, skips the network check and
        // countdown, and posts to the verify-code endpoint.
        if (activity.checkPhoneValid()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("common", new CommonParams().build());
                jsonObject.put("type", type);
                jsonObject.put("mobile", activity.phoneEdit.getText().toString());
            } catch (JSONException e) {
                Log.e("TAG", "context", e);
            }
            String jsonData = jsonObject.toString();
            Log.i("gamesdk_login", "handleVerifyCode jsonData: " + jsonData);
            RequestBody requestBody = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, jsonData);
            Headers headers = HttpUtils.buildHeaders(jsonData);
            HttpUtils.post(ApiUrls.VERIFY_CODE, headers, requestBody, new VerifyRequestCallback(activity));
        }
    }

    /**
     * 启动登录绑定页面
     */
    public static void launch(Context context, int source) {
        // A stored masked mobile means the account is already bound, so a toast is shown instead
        // of opening the screen.
        String maskedPhone = GameLauncher.getString("key_masked_mobile", "");
        if (!TextUtils.isEmpty(maskedPhone)) {// 已经绑定
            // Source 1 gets a fixed tip; any other source gets the masked number formatted into
            // the message.
            String msg = source == 1 ? context.getResources().getString(R.string.cmgame_sdk_have_bind_tip)
                    : String.format(context.getResources().getString(R.string.cmgame_sdk_have_bind), maskedPhone);
            Toast.makeText(LoginHelper.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, PhoneLoginActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEY_SOURCE_LOGIN, source);
            context.startActivity(intent);
        }
    }

    /**
     * 绑定并登录成功布局
     */
    public static void setBindSuccessLayout(PhoneLoginActivity activity, boolean success) {
        activity.runOnUiThread(new BindSuccessRunnable(activity, success));
    }

    public static void showBindError(PhoneLoginActivity activity, int ret, boolean isBind) {
        // Shows the error toast on the UI thread with the server ret code.
        activity.runOnUiThread(new LoginErrorToast(activity, ret));
    }
}
