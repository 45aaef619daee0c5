package clear.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app folders (package names) under Android/data of all storage roots.
 */
public class DirLister {

    public static List<String> list(Context context) {
        List<String> names = new ArrayList<>();
        for (String root : new AppDirFinder(context).findAppDirs()) {
            String[] dirs = new File(root, "Android/data").list();
            // A root whose Android/data folder can't be listed adds nothing.
            if (dirs == null) continue;
            for (String dir : dirs) {
                // A package found under several roots is listed once, in the order it was first
                // seen.
                if (!names.contains(dir)) names.add(dir);
            }
        }
        return names;
    }
}
