package unnamed;

import org.json.JSONObject;

/** 远程获取到Json格式数据后的回调 */
public interface JsonResponseCallback {
  /** 业务处理成功的回调 */
  void onResult(int errorCode, String errorMessage, JSONObject response);

  /** 业务处理失败的回调 */
  void onError(int errorCode, String errorMessage, JSONObject response);
}
