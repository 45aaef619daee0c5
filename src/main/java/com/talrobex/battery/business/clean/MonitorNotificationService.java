/*
 * A notification listener that, once connected, reports the notification permission to
 * WallpaperConfig as granted, after the base setup.
 */
package com.talrobex.battery.business.clean;

import com.talrobex.function.messagebox.server.BaseMonitorNotificationService;

import unnamed.WallpaperConfig;

public class MonitorNotificationService
  extends BaseMonitorNotificationService
{
  @Override
  public void onListenerConnected()
  {
    super.onListenerConnected();
    WallpaperConfig.onPermissionGranted("notification");
  }
}
