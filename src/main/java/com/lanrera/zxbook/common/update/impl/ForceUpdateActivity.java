/*
 * Shows a blocking update screen for the update that UpdateController reports as pending. If no
 * update is pending, the screen closes at once. The negative button cancels the update and exits
 * the whole app. The positive button starts the update, shows the controller's state and registers
 * this activity as a listener. When the state is UPDATE_END and the APK file exists, the installer
 * is launched.
 */
package com.lanrera.zxbook.common.update.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrera.zxbook.common.CommonResources.CommonIdRes;
import com.lanrera.zxbook.common.CommonResources.CommonLayoutRes;
import com.lanrera.zxbook.common.update.UpdateManager;
import com.lanrera.zxbook.common.utils.ApkInstaller;
import com.lanrera.zxbook.common.utils.AppManager;

import java.io.File;

public class ForceUpdateActivity extends Activity implements UpdateController.UpdateListener {
  private TextView messageView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The check runs before setContentView, so with no pending update the activity finishes
    // without inflating any views.
    UpdateManager updateManager = UpdateController.getInstance().getPendingUpdate();
    if (updateManager == null) {
      finish();
      return;
    }
    setContentView(CommonLayoutRes.activity_force_update);
    TextView titleView = findViewById(CommonIdRes.title);
    messageView = findViewById(CommonIdRes.message);
    Button negativeView = findViewById(CommonIdRes.negative);
    Button positiveView = findViewById(CommonIdRes.positive);
    titleView.setText(updateManager.getTitle());
    messageView.setText(updateManager.getMessage());
    //点击直接退出
    negativeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UpdateController.getInstance().cancelUpdate();
        AppManager.getInstance().exit();
      }
    });
    //点击升级
    positiveView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The update is started first, so the state shown immediately afterwards reflects the
        // started update.
        UpdateController.getInstance().startUpdate();
        showUpdateState();
        UpdateController.getInstance().addListener(ForceUpdateActivity.this);
      }
    });
  }

  public void showUpdateState() {
    UpdateController.UpdateState state = UpdateController.getInstance().getState();
    // The message text is replaced by the enum constant's name, so the user sees the raw state
    // name.
    messageView.setText(state.name());
    if (state == UpdateController.UpdateState.UPDATE_END) {
      File file = UpdateController.getInstance().getApkFile();
      // Installation happens only when the state is UPDATE_END and the file is non-null and
      // present on disk; otherwise only the text changes.
      if (file != null && file.exists()) {
        ApkInstaller.install(this, file);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters before destruction so the singleton controller stops calling back into a
    // finished activity.
    UpdateController.getInstance().removeListener(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // back is blocked so that the forced update cannot be skipped
  }
}
