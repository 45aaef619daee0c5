/*
 * Loads native ads from two sources, "360sdk" through a TorchNativeAdLoader and "zlhd" through an
 * Rx task, using a count and a level per source read from a JSON config. load() starts both
 * sources, and a source that is skipped bumps loadCount itself. checkFinish() only acts once
 * loadCount reaches two and a callback is set. It then reports per-source results to the listener,
 * merges the two lists with the higher-level source first, drops duplicate package names and hands
 * the merged list to callback.onResult. release() detaches the callback and listener and cancels
 * pending work, after which checkFinish() does nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ak.torch.core.loader.nati.TorchNativeAdLoader;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.base.TorchAdSpace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class AdLoadController {

    /**
     * Level and count for the 360 source, filled by the constructor; count is how many ads to
     * request and level orders the merge, and both stay zero if the config has no such entry.
     */
    public int level360;
    public int count360;
    /**
     * Same pair for the zlhd source.
     */
    public int levelZlhd;
    public int countZlhd;

    /**
     * Guards load() against re-entry; cleared by checkFinish() or by the offline path.
     */
    public boolean loading = false;
    /**
     * Number of sources counted as done; checkFinish() waits until this reaches two.
     */
    public int loadCount;
    /**
     * Compared against two in checkFinish() to choose between onResult and onFinish; load() resets
     * it to zero.
     */
    public int finishedCount;
    public Activity activity;
    public String posId;

    /**
     * Created on the first 360 load and reused afterwards, so the ad space built by later load()
     * calls is never passed to it.
     */
    public TorchNativeAdLoader nativeAdLoader;
    /**
     * Per-source ad buffers, cleared after each merge; result holds the last merged list until
     * release().
     */
    public List<PartAdItem> list360;
    public List<PartAdItem> listZlhd;
    public List<PartAdItem> result;

    public interface Listener {
        void onSourceLoaded(String source);

        void onSourceCount(String source, int count);

        void onSourceResult(String source, boolean clickAble);

        void onEmpty();

        void onError(String err);

        void onState(int state);

        void onCountChanged(int count);

        void onRangeChanged(int position, int count);

        void onProgress(int count, int all);
    }

    public Callback callback;
    public Disposable subscription;
    public Listener listener;

    /**
     * Scans the config for entries whose id is 360sdk or zlhd; other ids, non-object entries and a
     * null array leave the counts at zero. For [{"id":"360sdk","count":3,"level":2}], count360
     * becomes 3 and level360 becomes 2, while zlhd stays at 0, so load() counts zlhd as done at
     * once. A repeated id overwrites the earlier entry.
     */
    public AdLoadController(Activity activity, JSONArray objects, String posId) {
        this.activity = activity;
        this.posId = posId;
        if (objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                JSONObject obj = objects.optJSONObject(i);
                if (obj != null) {
                    String id = obj.optString("id", "");
                    if ("360sdk".equals(id)) {
                        count360 = obj.optInt("count", 0);
                        level360 = obj.optInt("level", 0);
                    } else if ("zlhd".equals(id)) {
                        countZlhd = obj.optInt("count", 0);
                        levelZlhd = obj.optInt("level", 0);
                    }
                }
            }
        }
        list360 = new ArrayList<>();
        listZlhd = new ArrayList<>();
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        loadCount = 0;
        finishedCount = 0;
        // With no network nothing is requested: after two seconds, loading is cleared and onFinish
        // is called, but only if a callback is set at that moment.
        if (!SystemUtils.isNetworkAvailable()) {
            Runnable checkInternetAction = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        loading = false;
                        callback.onFinish();
                    }
                }
            };
            MainHandler.handler.postDelayed(checkInternetAction, 2000);
            return;
        }

        final int count = count360;
        Logger.log("lucky_money", "try load 360 : " + count);
        if (count > 0) {
            // Requests count ads in either of two sizes for this position id.
            TorchAdSpace adSpace = new TorchAdSpace(posId);
            adSpace.addAdSize(200, 200);
            adSpace.addAdSize(72, 72);
            adSpace.setAdNum(count);
            if (nativeAdLoader == null) {
                nativeAdLoader = TorchAd.getNativeAdLoader(SystemUtils.app, new TorchAdLoadListener(this), adSpace);
            }
            nativeAdLoader.loadAds();
            if (listener != null) {
                listener.onSourceLoaded("360sdk");
            }
        } else {
            loadCount++;
            checkFinish();
        }

        Logger.log("lucky_money", "try load zlhd : " + countZlhd);
        if (countZlhd > 0) {
            // The zlhd request runs on an io thread and delivers its result or error on the main
            // thread; the disposable is kept so release() can cancel it.
            subscription = Observable.create(new ZlhdLoadTask(this, countZlhd))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ZlhdResultConsumer(this), new ZlhdErrorConsumer(this));
        } else {
            loadCount++;
            checkFinish();
        }
    }

    /**
     * Static helpers that let other code holding the controller add to loadCount and then re-run
     * checkFinish().
     */
    public static int addCount(AdLoadController loadController, int count) {
        loadController.loadCount += count;
        return loadController.loadCount;
    }

    public static void finish(AdLoadController controller) {
        controller.checkFinish();
    }

    /**
     * Does nothing until a callback is set and both sources are counted, so it can be called after
     * each source finishes; it clears loading before reporting.
     */
    public final void checkFinish() {
        if (callback != null && loadCount >= 2) {
            loading = false;
            if (finishedCount < 2) {
                // Logs the titles from both lists; 360 items without a torchAd are left out of
                // this log only.
                StringBuilder sb = new StringBuilder();
                sb.append("360数据: ");
                if (!SystemUtils.isEmptyCollection(list360)) {
                    for (PartAdItem adItem : list360) {
                        if (adItem.torchAd != null) {
                            sb.append(adItem.title).append(" , ");
                        }
                    }
                }
                sb.append("\n\n");
                sb.append("智量互动数据: ");
                if (!SystemUtils.isEmptyCollection(listZlhd)) {
                    for (PartAdItem item : listZlhd) {
                        sb.append(item.title).append(" , ");
                    }
                }
                Logger.log("lucky_money", sb.toString());

                if (!SystemUtils.isEmptyCollection(list360)) {
                    boolean containsMoney = false;
                    boolean addClick = false;
                    // Action type 2 reports 360 as clickable and type 1 as not clickable; a list
                    // holding both types sends both results.
                    for (PartAdItem item : list360) {
                        if (item.torchAd.getActionType() == 2) {
                            containsMoney = true;
                        } else if (item.torchAd.getActionType() == 1) {
                            addClick = true;
                        }
                    }
                    if (containsMoney) {
                        if (listener != null) {
                            listener.onSourceResult("360sdk", true);
                        }
                    }
                    if (addClick) {
                        if (listener != null) {
                            listener.onSourceResult("360sdk", false);
                        }
                    }
                }

                if (!SystemUtils.isEmptyCollection(listZlhd)) {
                    if (listener != null) {
                        listener.onSourceResult("zlhd", true);
                    }
                }

                // onEmpty is still followed by onResult, which then receives an empty list.
                if (SystemUtils.isEmptyCollection(list360) && SystemUtils.isEmptyCollection(listZlhd)) {
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }

                // Equal levels put 360 first, and because mergeLists keeps the first item for each
                // package name, the source placed first wins on duplicates.
                if (level360 >= levelZlhd) {
                    result = mergeLists(list360, listZlhd);
                } else {
                    result = mergeLists(listZlhd, list360);
                }
                // The merged list is a new ArrayList, so clearing the buffers here leaves result
                // intact and lets the next load start empty.
                listZlhd.clear();
                list360.clear();
                callback.onResult(result);
            } else {
                callback.onFinish();
            }
        }
    }

    /**
     * Concatenates list1 then list2 into a new list and removes each later item whose packageName
     * equals an earlier non-empty one. For list1 [A(x), B(y)] and list2 [C(x), D(empty)], the
     * result is [A, B, D]; items with empty package names are never dropped. Null or empty inputs
     * count as empty.
     */
    public final List<PartAdItem> mergeLists(List<PartAdItem> list1, List<PartAdItem> list2) {
        if (list1 == null || list1.isEmpty()) {
            list1 = new ArrayList<>();
        }
        if (list2 == null || list2.isEmpty()) {
            list2 = new ArrayList<>();
        }
        List<PartAdItem> list = new ArrayList<>(list1);
        list.addAll(list2);
        for (int i = 0; i < list.size(); ++i) {
            PartAdItem adItem = list.get(i);
            if (!TextUtils.isEmpty(adItem.packageName)) {
                // Walks backwards so that removing index j does not shift the items still to be
                // checked.
                for (int j = list.size() - 1; j > i; --j) {
                    PartAdItem another = list.get(j);
                    if (TextUtils.equals(list.get(i).packageName, another.packageName)) {
                        list.remove(j);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Nulls the callback first so a late source result cannot reach the reporting in
     * checkFinish(). It also destroys the 360 loader so the next load() builds a new one, cancels
     * the tagged HTTP requests and disposes the zlhd subscription.
     */
    public void release() {
        callback = null;
        listener = null;
        if (null != nativeAdLoader) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }
        HttpClient.cancelByTag("tag_rqe_app_list");
        HttpClient.cancelByTag("tag_rqe_package_list");
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        result = null;

    }

    public interface Callback {
        void onAdsLoaded(List<AdItem> ads);

        void onResult(List<PartAdItem> list);

        void onFinish();
    }
}
