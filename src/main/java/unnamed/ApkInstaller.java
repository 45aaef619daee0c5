package unnamed;

/**
 * Remembers the package of the APK last offered to the installer, so its install can be matched.
 */
public class ApkInstaller {
    /**
     * Volatile so a package set on one thread is seen on another.
     */
    public static volatile String packageName = "";

    /** Offers the downloaded red-envelope task package "<apkName>.apk" to the installer. */
    public static boolean install(String apkName) {
        setPackageName(apkName);
        return SystemUtils.installPackage(new java.io.File(FileUtils.getDownloadDir(), apkName + ".apk").getPath());
    }

    public static void setPackageName(String pkgName) {
        // Null becomes empty, so readers never see null.
        packageName = pkgName == null ? "" : pkgName;
    }
}
