/*
 * Lists junk categories as three index-aligned arrays: category ids, title strings and icons.
 */
package unnamed;

import com.ralrobex.sdk.R;

public class JunkCategoryConfig extends BaseCategoryConfig {

    public JunkCategoryConfig() {
        // Position ties the arrays together: index 3 pairs id 323 with trash_adplugin and
        // cate_adplugin. A category must be added, removed or moved at the same index in all three
        // arrays.
        categoryIds = new int[]{
                31,   // 运行垃圾
                36,   // 系统垃圾
                32,   // 缓存垃圾
                323,   // 广告插件
                33,   // 卸载残留
                34,   // 安装包垃圾
                35,   // 大文件
        };
        titleResIds = new int[]{
                R.string.trash_memory,
                R.string.trash_system,
                R.string.trash_data,
                R.string.trash_adplugin,
                R.string.trash_uninstalled,
                R.string.trash_apk,
                R.string.trash_bigfile
        };
        iconResIds = new int[]{
                R.drawable.cate_process,
                R.drawable.cate_system,
                R.drawable.cate_cache,
                R.drawable.cate_adplugin,
                R.drawable.cate_uninstall,
                R.drawable.cate_apk,
                R.drawable.cate_bigfile
        };
    }
}
