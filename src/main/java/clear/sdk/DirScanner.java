/*
 * Scans app and public storage directories for leaf folders that are absent from a known directory
 * tree, and queues them for upload. refreshConfig parses the config stored by saveConfig and sets
 * detectConfig and enabled only while its time window holds. collectPaths merges known app paths
 * into dirTree. scanDirs needs detectConfig set first; it walks every android/data entry and
 * public directory through scanCandidate, checkDirectory and collectSubdirs. Qualifying trees are
 * written as JSON lines by writeResults, and buildUploadData later packs those lines into a Base64
 * payload.
 */
package clear.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.cleandroid.sdk.i.JniFileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceHelper;
import unnamed.StringUtils;

public class DirScanner {

	public static final String TAG = "bb";

	/**
	 * These are lowercase top-level names. They serve both as prefixes accepted by isCandidatePath
	 * and as extra scan roots in scanDirs.
	 */
	public ArrayList<String> publicDirs = new ArrayList<String>();

	public DirScanModels.ScanConfig detectConfig;

	/**
	 * excludedPaths is matched exactly against the directory names from DirLister. excludedDirs is
	 * lowercased and matched against the relative paths built in collectSubdirs.
	 */
	public List<String> excludedPaths;
	public List<String> excludedDirs;

	public Context context;

	public boolean enabled;

	/**
	 * 存放目录树
	 */
	public HashMap<String, DirScanModels.DirNode> dirTree;

	public final PackageManager packageManager;

	/**
	 * The context must be non-null, because getPackageManager is called on it here.
	 */
	public DirScanner(Context context) {
        enabled = false;
		detectConfig = null;
		excludedPaths = new ArrayList<String>();
		excludedDirs = new ArrayList<String>();
        dirTree = new HashMap<String, DirScanModels.DirNode>();

		this.context = context;
		publicDirs.add("download");
		publicDirs.add("pictures");
		publicDirs.add("documents");
		publicDirs.add("dcim");
		publicDirs.add("movies");
		publicDirs.add("music");
		packageManager = this.context.getPackageManager();
	}
	
	/**
	 * The path is expected to be lowercase and relative to a storage root. The match is by prefix
	 * only, so "downloads/x" is also accepted through "download".
	 */
	private boolean isCandidatePath(String path) {
		if (path.startsWith("android/data")) {
			return true;
		}
        for (String dir : publicDirs) {
            if (path.startsWith(dir)) {
                return true;
            }
        }
		return false;
	}
	
	/**
	 * The stored file is gzip-compressed text. Any failure while opening, buffering or
	 * decompressing returns null, which loadExcludeLists treats as an empty config.
	 */
	private List<String> readConfigLines() {
		InputStream in = FileStore.open(context, "o_c_dd_b_l.dat");
		if (in == null) {
			return null;
		}
		
		in = StreamUtils.buffer(in);
		if (in == null) {
			return null;
		}
		
		try {
			GZIPInputStream gis = new GZIPInputStream(in);
			return StreamUtils.readLines(new InputStreamReader(gis));
		} catch (Throwable ignore) {
			return null;
		}
	}
	
	/**
	 * 加载排除路径和目录
	 */
	public void loadExcludeLists() {
		
		// Both lists are cleared first, so they hold only the current config's entries; a missing
		// or empty config leaves them empty.
		List<String> lines = readConfigLines();
		excludedPaths.clear();
		excludedDirs.clear();
		if (lines == null || lines.size() == 0) {
			return;
		}
		
		String[] strArray;
		for (String line : lines) {
			// The text after the 7-character prefix is split on '|'. For example, "1006_p;a|b"
			// adds "a" and "b" with their case kept.
			if (line.startsWith("1006_p;")) {
				strArray = line.substring(7).split("\\|");
				if (strArray == null || strArray.length <= 0) {
					continue;
				}
				excludedPaths.addAll(Arrays.asList(strArray));
			}

			// Directory entries are lowercased so they compare equal to the lowercased relative
			// paths checked in collectSubdirs.
			if (line.startsWith("1006_d;")) {
				strArray = line.toLowerCase().substring(7).split("\\|");
				if (strArray == null || strArray.length <= 0) {
					continue;
				}
				excludedDirs.addAll(Arrays.asList(strArray));
			}
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Does nothing until parseConfig has set detectConfig. Results are written only if at least
	 * one candidate produced a node.
	 */
	public void scanDirs() {
		if(detectConfig == null) return;
		
		List<String> dirs = DirLister.list(context);
		if (dirs == null || dirs.size() == 0) {
			return;
		}
		
		loadExcludeLists();
		
		DirScanModels.DirRecord dirRecord = new DirScanModels.DirRecord();
		dirRecord.event = "dirdt";
		dirRecord.type = detectConfig.type;
		dirRecord.configId = detectConfig.configId;
		String appPath = "android/data";
		DirScanModels.DirNode node = null;
		List<String> appDirs = null;
		// Each candidate path is resolved against every one of these roots in scanCandidate.
		appDirs = new AppDirFinder(context).findAppDirs();
		
		for (String dir : dirs) {
			if (excludedPaths.contains(dir)) {
				continue;
			}
			// For example, dir "com.x" becomes "android/data/com.x". The lookup is lowercased
			// because collectPaths stored every key in lowercase.
			String candidatePath = StringUtils.concat(StringUtils.builder(appPath), File.separator, dir);
			node = dirTree.get(candidatePath.toLowerCase());
			scanCandidate(appDirs, dirRecord, detectConfig, candidatePath, node);
		}
		
		for (String dir : publicDirs) {
			node = dirTree.get(dir);
			scanCandidate(appDirs, dirRecord, detectConfig, dir, node);
		}
		
		if(dirRecord.nodes.size() > 0)
			writeResults(dirRecord);
	}
	
	/**
	 * Expected fields are type;configId;sampleInfo;maxDepth;minCount;start|end. Fewer than six
	 * fields, or a non-numeric field, ends in the caught exception and leaves the state unchanged.
	 */
	private void parseConfig(String result) {
		String[] arr = result.split(";");
		if(arr == null || arr.length < 2) return;
		try {
			int type = Integer.parseInt(arr[0]);
			if(type != 1006) return;
			if(Flags.isMarked("dirdt")) return;
			// 抽样信息不对，则不检测
			if(!TextUtils.isEmpty(arr[2]) && !CacheListUtils.isSampleHit(arr[2])) {
				return;
			}
			
			DirScanModels.ScanConfig config = new DirScanModels.ScanConfig();
			// The stored type is 5, whatever the config's type field says.
			config.type = 5;
			config.configId = arr[1];
			config.sampleInfo = arr[2];
			if(arr[3].equals("*")) {
				// "*" stands for an effectively unlimited depth of 100.
				config.maxDepth = 100;
			} else {
				config.maxDepth = Integer.parseInt(arr[3]);
			}
			config.minCount = Integer.parseInt(arr[4]);
			String[] timeStr = arr[5].split("\\|");
			if(timeStr.length == 2) {
				config.startTime = Long.parseLong(timeStr[0]);
				config.endTime = Long.parseLong(timeStr[1]);
			}
			
			// Times are compared in seconds, and both ends of the window are excluded. With start
			// 100 and end 200, a time of 150 enables scanning, while 200 disables it and clears
			// the stored config.
			long currentTime = System.currentTimeMillis() / 1000;
			if(currentTime > config.startTime && currentTime < config.endTime) {
				detectConfig = config;
				enabled = true;
			} else {
				enabled = false;
				// Clearing the stored string makes later refreshConfig calls return early until
				// saveConfig stores a new one.
				PreferenceHelper.putString("key_dir_detect_config", "", null);
			}
		} catch (Exception e) {}
	}
	
	public void refreshConfig() {
		// A config is parsed only when it differs from the last processed copy in "_d". That copy
		// is updated after parsing even if the config was rejected, so the same string is never
		// parsed twice.
		String result = PreferenceHelper.getString("key_dir_detect_config", "");
		if(TextUtils.isEmpty(result)) return;
		String oldResult = PreferenceHelper.getString("key_dir_detect_config_d", "");
		if(result.equals(oldResult)) return;
		parseConfig(result);
		PreferenceHelper.putString("key_dir_detect_config_d", result, null);
	}
	
	public void collectPaths(String path, List<AppInfo> apps) {
		// The path argument only decides whether to record anything. The tree itself is built from
		// each app's paths, or from its single path when paths is null.
		if (TextUtils.isEmpty(path) || apps == null || apps.size() == 0) {
			return;
		}
		
		path = path.toLowerCase();
		if (!isCandidatePath(path)) {
			return;
		}
		
		for (AppInfo app : apps) {
			if (app.paths != null) {
				for (String appPath : app.paths) {
					insertPathNode(appPath.toLowerCase(), dirTree);
				}
			} else {
				insertPathNode(app.path.toLowerCase(), dirTree);
			}
		}
	}	
	
    /**
     * 把路径插入目录树，返回最末一级子节点
     */
    private DirScanModels.DirNode insertPathNode(String path, HashMap<String, DirScanModels.DirNode> tree) {
    	
    	String[] names = path.split("/");
		if (names == null || names.length == 0) {
			return null;
		}
		
		int head = -1;
		String key = null;
		
		// The root key is "android/data/" plus the third segment when the first segment is
		// "android" and there are at least three segments; otherwise it is the first segment. For
		// example, "android/data/com.x/a/b" gets root "android/data/com.x" with children a then b.
		if (names[0].equals("android") && names.length > 2) {
			key = StringUtils.builder("android/data").append(File.separator).append(names[2]).toString();
			if (names.length > 3) {
				head = 3;
			}
		} else {
			key = names[0];
			if(names.length > 1) {
				head = 1;
			}
		}
		
		DirScanModels.DirNode cur = null;
		if(tree != null) {
			cur = tree.get(key);
		}
		if(cur == null) {
			cur = new DirScanModels.DirNode();
			cur.name = key;
			if(tree != null) {
				tree.put(key, cur);
			}
		}
		
		// When nothing lies below the root, the method returns null after ensuring the root
		// exists, as for "dcim" or "android/data/com.x".
		if(head == -1) return null;
		for (int i = head; i < names.length; i++) {
			String childName = names[i];
			if(cur.children == null) {
				cur.children = new ArrayList<DirScanModels.DirNode>();
			}
			DirScanModels.DirNode child = null;
			// Children are matched by exact name through a linear scan, so each name appears once
			// per level.
			for(DirScanModels.DirNode node : cur.children) {
				if(node.name.equals(childName)) {
					child = node;
					break;
				}
			}
			if(child == null) {
				child = new DirScanModels.DirNode();
				child.name = childName;
				cur.children.add(child);
			}
			cur = child;
		}
		
		return cur;
    }
    
	/**
	 * org.json escapes '/' as "\/". Removing every backslash turns "a\/b" back into "a/b".
	 */
	public static String stripEscapes(String s) {
		if (TextUtils.isEmpty(s))
			return "";

		return s.replace("\\", "");
	}
    
    /**
     * Stores only non-empty strings that differ from the current value. refreshConfig picks the
     * new value up later.
     */
    public synchronized static void saveConfig(String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		
		String oldResult = PreferenceHelper.getString("key_dir_detect_config", "");
		if (!result.equals(oldResult)) {
			PreferenceHelper.putString("key_dir_detect_config", result, null);
		}
		
	}
    
    /**
     * Each node becomes a JSON line with "l" for the app label, "p" for the directory name and "d"
     * for the subtree. Only android/data nodes get a resolved label; for other nodes both fields
     * fall back to the node name.
     */
    private void writeResults(DirScanModels.DirRecord dirRecord) {
    	if(dirRecord == null) return;
    	
        List<DirScanModels.DirNode> results = dirRecord.nodes;
        
 		ArrayList<String> dtArray = new ArrayList<String>(results.size()+1);
        for(DirScanModels.DirNode node : results) {
        	String dirName = "";
    		String appName = "";
    		JSONObject json = new JSONObject();
    		try {
    			JSONObject dir = DirScanner.toJson(node);
    			if(dir == null) continue;

 				if(node.name.startsWith("android/data")) {
 					// For example, "android/data/com.x" gives "com.x".
 					dirName = node.name.substring(node.name.lastIndexOf(File.separator)+1);
 					if(!TextUtils.isEmpty(dirName)) {
 						appName = AppNameResolver.resolve(dirName, packageManager);
 					}
 				}
      		
 				if(TextUtils.isEmpty(appName)) {
 					appName = node.name;
 				}
 				if(TextUtils.isEmpty(dirName)) {
 					dirName = node.name;
 				}
 				
				json.put("l", appName);
				json.put("p", dirName);
				json.put("d", dir);
				
				String dtStr = stripEscapes(json.toString());
				if(!TextUtils.isEmpty(dtStr)) {
					dtArray.add(dtStr);
				}
			} catch (JSONException e) {
			}
        }
        
        if(!dtArray.isEmpty()) {
        	StringBuilder sb = new StringBuilder();
            StringUtils.appendFilesDir(context, sb);
            sb.append(File.separator);
            String basePath = sb.toString();
			// Makes sure the cidir directory and the o_c_ci_dirdt file exist under the files
			// directory before the lines are written to "cidir/o_c_ci_dirdt".
			File cidir = new File(StringUtils.concat(basePath, "cidir"));
			if (!cidir.exists()) {
				cidir.mkdirs();
			}
			String dirName = StringUtils.concat(StringUtils.builder("cidir"), File.separator, "o_c_ci_dirdt");
			File file = new File(StringUtils.concat(basePath, dirName));
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			FileLines.write(context, dtArray, dirName);
        }
    }
    
	/**
	 * Works recursively. For example, node a with child b gives {"n":"a","c":[{"n":"b"}]}; "c" is
	 * omitted when there are no children.
	 */
	public static JSONObject toJson(DirScanModels.DirNode node) throws JSONException {
		if(node == null) return null;

		JSONObject json = new JSONObject();
		json.put("n", node.name);

		JSONArray array = null;
		JSONObject child = null;
		List<DirScanModels.DirNode> children = node.children;
		if(children != null && !children.isEmpty()) {
			array = new JSONArray();
			for (DirScanModels.DirNode c : node.children) {
				child = toJson(c);
				if (child == null) continue;
				array.put(child);
			}
			if (array.length() > 0) {
				json.put("c", array);
			}
		}
		
		return json;
	}
	
	/**
	 * @param candidatePath 特征目录
	 * @param candidateNode 扫描到的目录树
	 */
	public void scanCandidate(List<String> appPaths,
                              DirScanModels.DirRecord dirRecord,
                              DirScanModels.ScanConfig config, String candidatePath,
                              DirScanModels.DirNode candidateNode) {
		
		for(String p : appPaths) {
			//初始化为零
			dirRecord.count = 0;
			if(StringUtils.exists(StringUtils.concat(StringUtils.builder(p), File.separator, candidatePath))) {
				checkDirectory(p, candidatePath, dirRecord, config, candidateNode);
			}
		}
	}
    
    /**
     * Skips a missing root or a plain file. When at least minCount new leaf paths are found, those
     * paths are rebuilt into a fresh tree and the candidate's node is kept. For example, with
     * minCount 3, two leaves add nothing.
     */
    private void checkDirectory(String path, String candidatePath,
			DirScanModels.DirRecord dirRecord, DirScanModels.ScanConfig config,
    		DirScanModels.DirNode candidateNode) {

		String rootPath = StringUtils.concat(StringUtils.builder(path), File.separator, candidatePath);
    	ArrayList<String> apps = new ArrayList<String>();
//        不存在或者是文件，就跳过
		File candidate = new File(rootPath);
		if (!candidate.exists() || candidate.isFile()) {
			return;
		}

    	int depth = 1;
    	collectSubdirs(path, candidatePath.toLowerCase(), apps, config, candidateNode, depth);
    	
    	if(apps.size() >= config.minCount) {
    		HashMap<String, DirScanModels.DirNode> tree = new HashMap<String, DirScanModels.DirNode>();
    		for(String p : apps) {
    			insertPathNode(p, tree);
    		}
    		DirScanModels.DirNode node = tree.get(candidatePath.toLowerCase());
    		if(node != null) {
    			// Tree keys are lowercase, so the recorded name is set back to the candidate path
    			// as given.
    			node.name = candidatePath;
    			dirRecord.nodes.add(node);
    		}
    	}
	}
	
	/**
	 * Packs the stored lines into {"s":"dt","v":"1","d":[...]}, removes backslashes and
	 * Base64-encodes the result without line wrapping. It returns null when the file is missing or
	 * empty.
	 */
	public static String buildUploadData(Context context, String event) {
		if(Flags.isMarked(event)) {
			PermissionHelper.request(context, new String[] {event});
			return null;
		}
		
        StringBuilder sb = new StringBuilder();
		sb.append(context.getFilesDir()).append(File.separator).append("cidir");
        String dirName = StringUtils.concat(sb, File.separator, "o_c_ci_dirdt");
		if(!StringUtils.exists(dirName)) {
			return null;
		}
		List<String> dtArray = FileLines.readLines(dirName);
		if(dtArray == null || dtArray.isEmpty()) {
			return null;
		}
		
		JSONObject dtInfo = new JSONObject();
		String UP_SHORT = "s";
		String UP_VER = "v";
		String UP_DATA = "d";
		String VALUE_DT = "dt";
		String VALUE_VER = "1";

		//超过50K的部分保存到文件2，式样和文件1一模一样
		long maxSize = 50 * 1024;
		long curSize = 0;
		ArrayList<String> overflowLines = new ArrayList<String>();
		JSONArray subArray = new JSONArray();
		try {
			dtInfo.put(UP_SHORT, VALUE_DT);
			dtInfo.put(UP_VER, VALUE_VER);
			for(String dtStr : dtArray) {
				curSize += dtStr.length();
				// The first line is always kept, even if it is longer than the limit. Once the
				// running total passes 51200, every later line overflows. For example, with lines
				// of 30K, 30K and 10K, the first is kept and the other two overflow.
				if(curSize > maxSize && subArray.length() > 0) {
					overflowLines.add(dtStr);
				} else {
					try {
						subArray.put(new JSONObject(dtStr));
					} catch (JSONException e) {
						// an unreadable line is skipped; the others are still sent
					}
				}
			}
			if(subArray.length() > 0) {
				dtInfo.put(UP_DATA, subArray);
			}
		} catch (JSONException e) {
		}
		
		if(overflowLines.size() > 0) {
			// Overflow lines go to the same path with "2" appended, "o_c_ci_dirdt2".
			String overflowFile = dirName + 2;
			FileLines.writeLines(overflowFile, overflowLines);
		}
		
		sb = new StringBuilder(stripEscapes(dtInfo.toString()));
		String info = Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP);
		return info;
	}
	
	/**
	 * 获取子文件夹
	 */
	private boolean collectSubdirs(String path, String dir, List<String> apps,
			DirScanModels.ScanConfig config, DirScanModels.DirNode node, int depth) {
		// Returns true when dirPath holds at least one directory that is scanned. A folder counts
		// as a new leaf only when it is not in the known tree and no subdirectory was found below
		// it.
		if(excludedDirs.contains(dir)) {
			return false;
		}
		
		String dirPath = StringUtils.builder(path).append(File.separator).append(dir).toString();
		
		boolean hasSubdirs = false;
		List<JniFileInfo> dirs = DirectoryReader.listDir(dirPath, 10000);
		if (dirs != null && dirs.size() > 0) {
			for (JniFileInfo file : dirs) {
				// Once 300 paths have been gathered, further directories are ignored. They also
				// stop counting toward hasSubdirs.
				if (file.isDirectory() && apps.size() < 300) {
					String dirName = file.mName.toLowerCase();
					if (!(depth == 1 && dirName.equals("cache"))) {
						DirScanModels.DirNode childNode = null;
						if (node != null && node.children != null && node.children.size() > 0) {
							for (DirScanModels.DirNode child : node.children) {
								if (child.name.equals(dirName)) {
									childNode = child;
									break;
								}
							}
						}

						boolean childHasSubdirs = false;
						// At maxDepth the child is not descended into, so childHasSubdirs stays
						// false and the child is treated as a leaf.
						if (depth < config.maxDepth) {
							String childDir = StringUtils.concat(StringUtils.builder(dir), File.separator, dirName);
							childHasSubdirs = collectSubdirs(path, childDir, apps, config, childNode, depth+1);
						}
						
						// Known folders are only descended into, never recorded themselves. Only
						// folders missing from the known tree can be added.
						if(childNode == null || childNode.children == null || childNode.children.size() == 0) {
							if(childNode == null && !childHasSubdirs) {
								//files是Android自带目录，不上传
								if(!(depth == 1 && dirName.equals("files")))
								{
									//数字要特殊处理
									Pattern p = Pattern.compile("[0-9]*");
									Matcher m = p.matcher(dirName);
									if(m.matches()){ 
										// Purely numeric names are collapsed to their length plus
										// "*". For example, "12345" becomes "5*", so different
										// numeric folders produce the same entry.
										dirName = dirName.length() + "*";
									}
									String subdir = StringUtils.concat(StringUtils.builder(dir), File.separator, dirName);
				    				if(!apps.contains(subdir)) {
				    					apps.add(subdir);
				    				}
								}
			    			}
						}
					}
					hasSubdirs = true;
				}
			}
		}
		return hasSubdirs;
	}
}
