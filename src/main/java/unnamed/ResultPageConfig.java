/*
 * Builds the result-page ad config as JSON with one key, result_page_type, mapped from the numeric
 * page type given at construction; its name is resultPageConfig.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** 用于生成结果页配置信息的类 */
public final class ResultPageConfig extends ConfigParams {
  public final int pageType;

  public ResultPageConfig(int pageType) {
    super();
    this.pageType = pageType;
  }

  /*
   * 1, 垃圾清理
   * 3, 微信专清
   * 4, 通知栏清理
   * 5, 手机加速
   * 6, 手机降温
   * 7, 深度清理
   * 13, 省电
   * 14, 安装包清理
   * */
  @Override
  public JSONObject toJson() {
    final JSONObject params = new JSONObject();
    String pageTypeStr = "";
    // Example: pageType 5 gives {"result_page_type":"phone_speed"}; a code without a case, such as
    // 2, gives an empty string value.
    switch (pageType) {
      case 1:
        pageTypeStr = "trash_clean";
        break;
      case 3:
        pageTypeStr = "wx_clean";
        break;
      case 5:
        pageTypeStr = "phone_speed";
        break;
      case 6:
        pageTypeStr = "cooling";
        break;
      case 13:
        pageTypeStr = "power_saving";
        break;
      case 7:
        pageTypeStr = "deep_clean";
        break;
      case 14:
        pageTypeStr = "install_package";
        break;
      case 4:
        pageTypeStr = "notification_clean";
        break;
      default:
    }

    try {
      params.put("result_page_type", pageTypeStr);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The finished JSON is logged under the ad_log tag before it is returned.
    Logger.debug("ad_log", "params: " + params.toString());
    return params;
  }

  @Override
  public String getName() {
    return "resultPageConfig";
  }
}
