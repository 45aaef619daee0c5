/*
 * Restarts MonitorNotificationService by disabling and then re-enabling its component through the
 * PackageManager of SystemUtils.app.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.talrobex.battery.business.clean.MonitorNotificationService;

/** 重启通知栏服务 */
public final class NotificationServiceRestarter implements Runnable {

  @Override
  public void run() {
    final PackageManager pm = SystemUtils.app.getPackageManager();
    final ComponentName componentName =
        new ComponentName(SystemUtils.app, MonitorNotificationService.class);
    // Disable must come first so the final state is enabled; DONT_KILL_APP keeps the app process
    // running through both changes.
    pm.setComponentEnabledSetting(
        componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    pm.setComponentEnabledSetting(
        componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
  }
}
