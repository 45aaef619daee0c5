/*
 * Static helpers shared by the ad, push and UI code; the class keeps no state of its own and reads
 * singletons and SharedPreferences instead. The ad helpers map numeric position and source ids to
 * names or AdSource objects and read slot settings from AdsConfigManager. The push helpers check
 * the statistics package, post registration and intent-parsing work, and configure PushLog.
 * Deferred work goes through DelayedHandler.instance with zero delay rather than running inline.
 * Several methods read SystemUtils.app, so that reference must be set before they run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.business.ad.AdsConfig;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdUtils {

    /**
     * Returns -1 for null, empty or non-numeric text, so "abc" gives -1 just as "-1" does; callers
     * cannot tell the two apart.
     */
    public static int parseInt(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                PushLog.e("parseInt--NumberFormatException" + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Maps position ids 1 to 4 to their names; any other id, including 0 or negatives, gives an
     * empty string.
     */
    public static String getAdPositionName(int position) {
        String adPositionName = "";
        if (position == 1) {
            adPositionName = "video";
        } else if (position == 2) {
            adPositionName = "chaping";
        } else if (position == 3) {
            adPositionName = "splash";
        } else if (position == 4) {
            adPositionName = "banner";
        }
        return adPositionName;
    }

    /**
     * 将广告源id转化成相应的名字
     *
     * @param ad the ad
     * @return the ad source name
     */
    public static String getAdSourceName(int ad) {
        // Only ids 1, 2, 4, 6 and 7 are named; 3, 5 and any other value fall through to an empty
        // string. These are the same ids that createAdSource accepts.
        String adSourceName = "";
        if (ad == 1) {
            adSourceName = "toutiao";
        } else if (ad == 2) {
            adSourceName = "gdt";
        } else if (ad == 4) {
            adSourceName = "kshou";
        } else if (ad == 6) {
            adSourceName = "jd";
        } else if (ad == 7) {
            adSourceName = "fxing";
        }
        return adSourceName;
    }


    /**
     * Remove view.
     *
     * @param view the view
     */
    public static void removeFromParent(View view) {
        // A null view, a detached view, or one whose parent is not a ViewGroup is left untouched.
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup viewgroup = (ViewGroup) view.getParent();
                viewgroup.removeView(view);
            }
        }
    }

    /**
     * Gives null both for an empty key and for a key that was never stored.
     */
    public static String getRedValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return getRedSharedPreference().getString(key, null);
    }

    /**
     * 保存红点
     *
     * @param code  红点的唯一标识
     * @param value 红点的值
     */
    public static void putRedValue(String code, String value) {
        // An empty code is dropped silently, so nothing is written.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        SharedPreferences.Editor editor = getRedSharedPreference().edit();
        editor.putString(code, value);
        // commit writes synchronously on the calling thread; a null value removes the key, per
        // SharedPreferences rules.
        editor.commit();
    }

    /*红点数值的缓存*/
    private static SharedPreferences getRedSharedPreference() {
        // The one preference file shared by getRedValue and putRedValue.
        return SystemUtils.app.getSharedPreferences("red_shared_pre", Context.MODE_PRIVATE);
    }

    /**
     * Parses an anim resource through createAnimationFromXml. Parse and IO errors become
     * NotFoundException with the id in hex, so id 2130771968 reports "#0x7f010000".
     */
    public static Animation loadAnimation(Context context, int id)
            throws Resources.NotFoundException {

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            // Closes the parser on success and on every thrown path.
            if (parser != null) parser.close();
        }
    }

    /**
     * Walks sibling tags until the END_TAG at the starting depth or the end of the document. Each
     * start tag builds one Animation and adds it to parent when one is given. A "set" recurses so
     * that its children go into that set. Any other tag name is loaded as a class name through its
     * (Context, AttributeSet) constructor. Returns the last top-level animation built, or null if
     * there was no start tag.
     */
    public static Animation createAnimationFromXml(Context c, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        Animation anim = null;
        final int depth = parser.getDepth();
        while (((parser.next() != XmlPullParser.END_TAG) || parser.getDepth() > depth) &&
                parser.getEventType() != XmlPullParser.END_DOCUMENT) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("set")) {
                anim = new AnimationSet(c, attrs);
                // The recursive call consumes the set's whole subtree, so the outer loop resumes
                // after the set's end tag.
                createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(c, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(c, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(c, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(c, attrs);
            } else {
                try {
                    Class clazz = Class.forName(name);
                    Constructor constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                    anim = (Animation) constructor.newInstance(c, attrs);
                } catch (Exception e) {
                    // Any reflection failure (no such class, no matching constructor, not an
                    // Animation) is rethrown unchecked with the tag name.
                    throw new RuntimeException("Unknown animation name: " + parser.getName() + " error:" + e.getMessage());
                }
            }
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }
        return anim;
    }

    public static String resolveBannerCode(String str) {
        String code = "";

        // A switch on a String throws NullPointerException when str is null; an unlisted key
        // returns the initial value.
        switch (str) {
            case "phone_boost_scan_banner":
                code = "";
                break;

            case "cooling_scan_banner":
                code = "";
                break;

            case "trash_clean_scan_banner":
                code = "";
                break;

            case "notification_clean_scan_banner":
                code = "";
                break;

            case "wx_clean_scan_banner":
                code = "";
                break;

            case "lock_screen_banner":
                code = "";
                break;

            case "tools_box_banner":
                code = "";
                break;


            default:
                break;
        }

        return code;
    }

    public static String resolveBannerAlias(String str) {
        String code = "";

        // Same key set and the same null rule as resolveBannerCode.
        switch (str) {
            case "phone_boost_scan_banner":
                code = "";
                break;

            case "cooling_scan_banner":
                code = "";
                break;

            case "trash_clean_scan_banner":
                code = "";
                break;

            case "notification_clean_scan_banner":
                code = "";
                break;

            case "wx_clean_scan_banner":
                code = "";
                break;

            case "lock_screen_banner":
                code = "";
                break;

            case "tools_box_banner":
                code = "";
                break;

            default:
                break;
        }

        return code;
    }

    public static String resolveBannerName(String str) {
        String code = "";

        // Same key set and the same null rule as resolveBannerCode.
        switch (str) {
            case "phone_boost_scan_banner":
                code = "";
                break;

            case "cooling_scan_banner":
                code = "";
                break;

            case "trash_clean_scan_banner":
                code = "";
                break;

            case "notification_clean_scan_banner":
                code = "";
                break;

            case "wx_clean_scan_banner":
                code = "";
                break;

            case "lock_screen_banner":
                code = "";
                break;

            case "tools_box_banner":
                code = "";
                break;

            default:
                break;
        }

        return code;
    }

    /**
     * Dp to px int.
     *
     * @param context the context
     * @param dpValue the dp value
     * @return the int
     */
    public static int dpToPx(Context context, int dpValue) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // applyDimension multiplies dp by the display density, and the cast truncates: 10 dp at
        // density 2.75 gives 27.5 and then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * 创建对应的strategy：广告管理(广告的拉取策略管理)
     *
     * @param type 类型
     * @return 策略接口
     */
    @NonNull
    public static AdLoadStrategy createStrategy(int type) {
        // Type 1 selects BestPriceStrategy; every other value, including unknown ones, falls back
        // to OrderlyStrategy, so the result is never null.
        AdLoadStrategy strategy;
        switch (type) {
            case 1:
                strategy = new BestPriceStrategy();
                break;
            default:
                strategy = new OrderlyStrategy();
                break;
        }
        return strategy;
    }

    public static String intArrayToString(int[] chars) {
        StringBuilder sb = new StringBuilder();
        for (int ch : chars) {
            // The cast keeps the low 16 bits: {72, 105} gives "Hi", and 65601 wraps to 65 ('A').
            sb.append((char) ch);
        }
        return sb.toString();
    }

    /** The power state (PowerStateManager) is kept in the app's main process. */
    public static boolean isPowerStateProcess() {
        // Exact equality, so any process with a ":" suffix returns false here.
        return SystemUtils.app.getPackageName().equals(ChannelUtil.getCurrentProcessName());
    }

    public static boolean isServerProcess() {
        String channelName = ChannelUtil.getCurrentProcessName();
        // Prefix match: both "pkg:server" and "pkg:server2" count as the server process.
        return channelName.startsWith(SystemUtils.app.getPackageName() + ":server");
    }

    /**
     * 注册白名单
     */
    public static void registerBenchmarkWhitelist() {
        String[] packages = new String[0];
        // 主线程上转到后台执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the update is only queued; off it, the update finishes before the
            // map below is changed and saved.
            DelayedHandler.instance.postDelayed(() -> WhitelistManager.update(packages), 0);
        } else {
            WhitelistManager.update(packages);
        }

        String[] benchmarkPackages = {"com.talrobex.benchmark"};
        ScanManager scanManager = ScanManager.getInstance();
        for (String packageName : benchmarkPackages) {
            // Each package maps to itself, and entries already in the shared map are kept.
            scanManager.whitelist.put(packageName, packageName);
        }
        HashMap<String, String> packageMap = scanManager.whitelist;
        if (packageMap != null) {
            // Saves the whole whitelist map, not just the entries added here.
            WhitelistManager.saveWhitelistMap(packageMap);
        }
    }


    public static String getVersionName(Context context, String packageName) {

        String version = null;
        try {
            // Returns null when the package is missing or the lookup fails for any other reason.
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            PushLog.d("getVersionName--Exception:" + e.getMessage());
        }

        return version;
    }

    /**
     * 重置View的状态
     */
    public static void resetViewState(View view) {
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        // Pivots go to the centre by integer division, so a height of 101 gives 50; before
        // measuring, both sizes are 0 and the pivot sits at the corner.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Clears the interpolator and start delay left on the view's property animator, so the
        // next animate() call starts clean.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }

    /**
     * 将相邻字节两两交换，得到 DES 密钥
     */
    public static String unscrambleKey() {

        byte[] bytes;

        try {
            bytes = "com.nearme.mcs".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = new byte[0];
        }

        // An odd trailing byte is left out of the swap. For example, "abcde" becomes "badce".
        int length = bytes.length % 2 == 0 ? bytes.length : bytes.length - 1;

        for (int i = 0; i < length; i += 2) {
            byte temp = bytes[i];
            bytes[i] = bytes[i + 1];
            bytes[i + 1] = temp;
        }

        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static String getAdConfigValue(String posId, String defaultValue) {
        AdsConfig config = AdsConfigManager.InstanceHolder.instance.pickRandomAd(posId);

        // Falls back on a missing config, a disabled one, or an empty value.
        if (config != null && config.isEnabled() && !TextUtils.isEmpty(config.value)) {
            return config.value;
        } else {
            return defaultValue;
        }

    }

    /** The slot id of an ad position picked by weight, or defaultValue when it has none. */
    public static String getAdId(String posId, String defaultValue) {
        AdsConfig config = AdsConfigManager.InstanceHolder.instance.pickRandomAd(posId);
        // A null config gives defaultValue; otherwise the config decides, given the same fallback.
        return config == null ? defaultValue : config.getAdId(defaultValue);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // Below API 23 permissions are granted at install time, so this always returns true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(activity, permission) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Takes the key from unscrambleKey, Base64-decodes it for DESKeySpec, then Base64-decodes data
     * and decrypts it. The text is decoded with the platform charset and trimmed. Empty input, a
     * short key, bad Base64 or a failed decryption each log and return an empty string.
     */
    public static String desDecrypt(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                String key = unscrambleKey();
                Cipher cipher = Cipher.getInstance("DES");
                DESKeySpec keySpec = new DESKeySpec(Base64.decode(key, Base64.DEFAULT));
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
                byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
                return new String(decrypted, Charset.defaultCharset()).trim();
            } catch (Exception e) {
                PushLog.e("desDecrypt-" + e.getMessage());
            }
        }
        return "";
    }

    public static IIntelligentLoader getIntelligentLoader() {
        // Returns null when there is no service manager, no binder registered under the name, or a
        // RemoteException.
        ServiceManager manager = BinderHub.serviceManager;
        IIntelligentLoader loader = null;
        if (manager != null) {
            try {
                IBinder service = manager.getService("_intelligentloader");
                if (service != null) {
                    // asInterface wraps the binder in the loader interface.
                    loader = IIntelligentLoader.Stub.asInterface(service);
                }
            } catch (RemoteException e) {
                // 远程服务不可用时返回 null
            }
        }
        return loader;
    }

    public static boolean isUserLoggedIn() {
        UserInfo user = AppSessionManager.get(SystemUtils.app).userInfo;
        if (user != null) {
            String id = user.userId;
            // Logged in means a user object whose id has at least one character.
            if (id != null && id.length() >= 1) {
                return true;
            }
        }
        return false;
    }

    public static void preloadAds() {
        AdLoadCallback callback = AdCallbacks.defaultCallback;
        // Copies the map's values, so later changes to adItems do not affect the queued task.
        List<AdItem> items = new ArrayList<>(GeneralAdManager.getInstance().adItems.values());
        DelayedHandler.instance.postDelayed(new AdLoadTask(null, callback, items), 0);
    }

    public static boolean isNotifyBarEnabled() {
        // A stored value in "c_s_f" always wins.
        if (PreferenceHelper.contains("temp_notify_bar", "c_s_f")) {
            return PreferenceHelper.getBoolean("temp_notify_bar", false, "c_s_f");
        }
        // With nothing stored, the key is absent and the default applies: enabled only outside
        // restricted mode when "key_tools" is true in the foreground-notification preferences.
        return PreferenceHelper.getBoolean("temp_notify_bar",
                !BatteryApplication.isRestrictedMode() && PreferenceHelper.getBoolean("key_tools", false, "sp_foreground_notification"),
                "c_s_f");
    }

    /**
     * Checks context, then intent, then callback, and logs the first one that is null. Only when
     * all three are present is the parsing queued.
     */
    public static void parseIntent(Context context, Intent intent, PushMessageCallback callback) {
        String message;
        if (context == null) {
            message = "context is null , please check param of parseIntent()";
        } else if (intent == null) {
            message = "intent is null , please check param of parseIntent()";
        } else {
            if (callback != null) {
                ParseIntentTask task = new ParseIntentTask(context, intent, callback);
                DelayedHandler.instance.postDelayed(task, 0);
                return;
            }
            message = "callback is null , please check param of parseIntent()";
        }
        PushLog.e(message);
    }

    public static boolean isSupportStatisticByMcs(Context context) {
        String mcsPackage = PushService.Holder.INSTANCE.getMcsPackageName();
        // Needs the package to be installed with a version code of at least 1017; a failed lookup
        // gives 0 and so fails the check.
        return isPackageInstalled(context, mcsPackage) && getVersionCode(context, mcsPackage) >= 1017;
    }

    public static void init(Context context, boolean debug) {
        PushService service = PushService.Holder.INSTANCE;
        // Keeps the application context, not the caller's, in the PushService singleton.
        service.context = context.getApplicationContext();
        ChannelCreator creator = new ChannelCreator();
        Context appContext = service.context;
        // The channel-creation task is queued only on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CreateChannelTask task = new CreateChannelTask(creator, appContext);
            DelayedHandler.instance.postDelayed(task, 0);
        }
        // A single flag switches all three log levels together.
        PushLog.infoEnabled = debug;
        PushLog.debugEnabled = debug;
        PushLog.errorEnabled = debug;
    }

    public static File getApkDownloadDir() {
        // When getExternalFilesDir returns null, File treats the child as a relative path
        // "apk_downloaded".
        File file = new File(SystemUtils.app.getExternalFilesDir(null), "apk_downloaded");
        try {
            // mkdir creates one level only; the File is returned whether or not the directory
            // exists.
            file.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * A null context with a callback reports code -2, and with no callback it does nothing.
     * Otherwise one "push_register" statistic goes to the statistics package when that package is
     * supported. Registration then runs if PushService supports it; if not, the callback gets -2
     * when present.
     */
    public static void register(Context context, String appKey, String appSecret, RegisterCallback callback) {
        PushService service = PushService.Holder.INSTANCE;
        if (context == null) {
            if (callback == null) {
                return;
            }
        } else {
            StatisticMessage message = new StatisticMessage(context.getPackageName(), "push_register", null);
            LinkedList<StatisticMessage> messages = new LinkedList<>();
            messages.add(message);
            LinkedList<StatisticMessage> pending = new LinkedList<>();
            pending.addAll(messages);
            PushLog.d("isSupportStatisticByMcs:" + isSupportStatisticByMcs(context) + ",list size:" + pending.size());
            // isSupportStatisticByMcs is called again here, so the package is looked up twice.
            if (pending.size() > 0 && isSupportStatisticByMcs(context)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(PushService.Holder.INSTANCE.getMcsAction());
                    intent.setPackage(PushService.Holder.INSTANCE.getMcsPackageName());
                    intent.putExtra("appPackage", context.getPackageName());
                    intent.putExtra("type", 12291);
                    intent.putExtra("count", pending.size());
                    ArrayList<String> encoded = new ArrayList<>();
                    Iterator<StatisticMessage> iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        encoded.add(iterator.next().encode());
                    }
                    intent.putStringArrayListExtra("list", encoded);
                    // Any failure while building or starting this service intent is only logged,
                    // and registration still continues below.
                    context.startService(intent);
                } catch (Exception e) {
                    PushLog.e("statisticMessage--Exception" + e.getMessage());
                }
            }
            if (service.isSupported()) {
                // The credentials, context and callback are stored before sendCommand so that the
                // command can use them.
                service.appKey = appKey;
                service.appSecret = appSecret;
                service.context = context.getApplicationContext();
                service.callback = callback;
                service.sendCommand(12289, "", null);
                return;
            }
            if (callback == null) {
                return;
            }
        }
        callback.onRegister(-2, null);
    }

    public static int[] getSizeForRatio(double ratio) {
        int width = SystemUtils.getScreenWidth(SystemUtils.app);
        // Height is width divided by ratio, truncated: width 1080 and ratio 1.5 give 720. A ratio
        // of 0 gives Infinity, which the cast turns into Integer.MAX_VALUE.
        return new int[]{width, (int) (width / ratio)};
    }

    /**
     * Brings the served result items up to date before a result page shows them: a download row
     * whose app has been installed since is dropped.
     */
    public static void refreshItemList() {
        java.util.List<ResultBaseItem> items = ChapingAdManager.getInstance().adList;
        // A null list leaves the manager unchanged.
        if (items == null) {
            return;
        }
        // Builds a new list and replaces the field instead of removing from the list being
        // iterated.
        java.util.List<ResultBaseItem> kept = new java.util.ArrayList<>();
        for (ResultBaseItem item : items) {
            // Short-circuiting means downloadTask is read only for ResultItems whose type is
            // "download".
            if (!(item instanceof ResultItem) || !"download".equals(((ResultItem) item).type)
                    || !SystemUtils.isAppInstalled(((ResultItem) item).downloadTask.packageName)) {
                kept.add(item);
            }
        }
        ChapingAdManager.getInstance().adList = kept;
    }

    public static AdSource createAdSource(int source) {
        if (source == 1) {
            return new ToutiaoAdSource();
        } else if (source == 2) {
            return new GdtAdSource();
        } else if (source == 4) {
            return new KshouAdSource();
        } else if (source == 6) {
            return new JdAdSource();
        } else if (source == 7) {
            return new FxingAdSource();
        }
        // Only the five ids that getAdSourceName names are accepted; anything else throws.
        throw new IllegalArgumentException("unknow ad source: " + source);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            // Thrown without a message.
            throw new NullPointerException();
        }
        return obj;
    }

    public static DateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String datePattern;
        // Styles 0 to 3 match DateFormat FULL, LONG, MEDIUM and SHORT. For example, dateStyle 2
        // with timeStyle 3 gives "MMM d, yyyy h:mm a".
        if (dateStyle == 0) {
            datePattern = "EEEE, MMMM d, yyyy";
        } else if (dateStyle == 1) {
            datePattern = "MMMM d, yyyy";
        } else if (dateStyle == 2) {
            datePattern = "MMM d, yyyy";
        } else if (dateStyle == 3) {
            datePattern = "M/d/yy";
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        builder.append(datePattern).append(" ");
        String timePattern;
        // FULL and LONG times share the pattern with the time zone.
        if (timeStyle == 0 || timeStyle == 1) {
            timePattern = "h:mm:ss a z";
        } else if (timeStyle == 2) {
            timePattern = "h:mm:ss a";
        } else if (timeStyle == 3) {
            timePattern = "h:mm a";
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        builder.append(timePattern);
        // Locale.US fixes month and day names and the AM/PM marker regardless of the device
        // locale.
        return new SimpleDateFormat(builder.toString(), Locale.US);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            // Thrown without a message.
            throw new IllegalArgumentException();
        }
    }

    /**
     * 空输入返回 JsonNull
     */
    public static JsonElement parseJson(JsonReader reader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            // isEmpty turns false only after peek succeeds, so an EOF during peek means the input
            // was empty; an EOF later is a syntax error.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Only MaterialShapeDrawable backgrounds are changed; the setter is skipped when the value is
     * unchanged.
     */
    public static void setElevation(@NonNull View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable drawable = (MaterialShapeDrawable) background;
            if (drawable.getElevation() != elevation) {
                drawable.setElevation(elevation);
            }
        }
    }

    public static void setParentAbsoluteElevation(@NonNull View view, @NonNull MaterialShapeDrawable drawable) {
        // Does nothing unless the drawable has its elevation overlay enabled; the parents'
        // absolute elevation comes from ViewUtils.
        if (drawable.isElevationOverlayEnabled()) {
            float elevation = ViewUtils.getParentAbsoluteElevation(view);
            if (drawable.getParentAbsoluteElevation() != elevation) {
                drawable.setParentAbsoluteElevation(elevation);
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException is caught; any other exception reaches the caller.
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.e("isExistPackage NameNotFoundException:" + e.getMessage());
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            // Returns 0 on any failure, which is below any real threshold check.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            PushLog.d("getVersionCode--Exception:" + e.getMessage());
            return 0;
        }
    }

    public static String getPrimaryAdSourceName(int ad) {
        // Covers only ids 1, 2 and 4 out of the ids that getAdSourceName handles; all others give
        // an empty string.
        if (ad == 1) {
            return "toutiao";
        } else if (ad == 2) {
            return "gdt";
        } else if (ad == 4) {
            return "kshou";
        }
        return "";
    }
}
