/*
 * Describes one plugin stored in a directory and loads its main class after checking it. The
 * constructor reads package.json there for the version, jar file, sign file, main class and
 * library groups. d() first runs e(), which calls verify() and turns any exception into false, and
 * only then asks host.loader to load mainClass from the jar with the joined library path. verify()
 * requires the version to equal expectedVersion. It also requires package.json, the jar and every
 * library file to exist and to have a SignFile entry whose DSA signature checks out.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.funshion.toolkits.android.tksdk.common.e.d.h;
import com.funshion.toolkits.android.tksdk.common.e.d.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginLoader extends j {

    public final PluginHost host;
    public final String pluginId;
    public final String expectedVersion;
    public final String pluginDir;
    public final Map<String, LibraryGroup> libraries;
    public final String jarPath;
    public final String packageJsonPath;
    public final String version;
    public final String mainClass;
    public final Map<File, SignFile> signFiles;

    /**
     * Any IOException or JSONException from reading package.json or the sign file is rethrown
     * wrapped in h, so a bad directory fails construction.
     */
    public PluginLoader(PluginHost host, String pluginDir, String pluginId,
                 String expectedVersion, int sourceId) throws h {
        super(host, j.a.UPDATED_TASK, sourceId);
        try {
            this.host = host;
            this.pluginDir = pluginDir;
            this.pluginId = pluginId;
            this.expectedVersion = expectedVersion;
            this.packageJsonPath = FileUtils.joinPath(pluginDir, "package.json");
            JSONObject pkg = new JSONObject(FileUtils.readText(packageJsonPath));
            this.version = FileUtils.getString(pkg, "version");
            // The jar, sign file and main class come from the package.json keys jar-file,
            // sign-file and main-class, with paths resolved under pluginDir.
            this.jarPath = FileUtils.joinPath(pluginDir, FileUtils.getString(pkg, "jar-file"));
            this.signFiles = SignFile.load(pluginDir, FileUtils.getString(pkg, "sign-file"));
            this.mainClass = FileUtils.getString(pkg, "main-class");
            this.libraries = LibraryGroup.parse(pkg, FileUtils.joinPath(pluginDir, "libs"));
        } catch (IOException e) {
            throw new h(e);
        } catch (JSONException e) {
            throw new h(e);
        }
    }

    @Override
    public String a() {
        return pluginId;
    }

    @Override
    public String b() {
        return version;
    }

    /**
     * Verification runs again on each call, so files changed after construction are checked before
     * the class is loaded.
     */
    @Override
    public Class<?> d() throws h, ClassNotFoundException {
        Context context = g().a.d();
        if (!e()) {
            throw new h("verify failed when run");
        }
        String libPath = LibraryGroup.toLibraryPath(libraries);
        return host.loader.loadClass(context, this, jarPath, libPath, mainClass);
    }

    @Override
    public boolean e() {
        try {
            verify();
            return true;
        } catch (Exception e) {
            g().a.c.a(e);
            return false;
        }
    }

    public void verify() throws Exception {
        g().a.c.a(String.format("verify: %s", f()));
        // A null or empty version fails even when the expected version is empty too.
        boolean verified = !TextUtils.isEmpty(version) && version.equals(expectedVersion);
        String message = String.format("verify version %s. expect: %s, actual: %s",
                                              verified ? "success" : "failed",
                                              expectedVersion, version);
        g().a.c.b(message);
        if (!verified) {
            throw new h(message);
        }

        // With no signature entries at all, the plugin is rejected before any file is read.
        if (signFiles.isEmpty()) {
            String e = "file signs empty";
            g().a.c.b(e);
            throw new h(e);
        }

        // Every file that must be signed: package.json, the jar, and all files of every library
        // group.
        List<File> verifyFiles = new ArrayList<File>();
        verifyFiles.add(new File(packageJsonPath));
        verifyFiles.add(new File(jarPath));
        for (LibraryGroup libraryGroup : libraries.values()) {
            verifyFiles.addAll(libraryGroup.files);
        }

        for (File f : verifyFiles) {
            if (!f.exists()) {
                String e = f + " not exists";
                g().a.c.b(e);
                throw new h(e);
            }

            // The map is keyed by File, and File equality compares path strings, so the keys must
            // use the same path form as these files.
            SignFile sign = signFiles.get(f);
            if (sign == null) {
                String e = String.format("sign file %s not found", f);
                g().a.c.b(e);
                throw new h(e);
            }

            File signFile = sign.file;
            String fp = sign.signature;
            FileInputStream in = null;
            try {
                // A missing signature-side file throws IOException, which e() turns into a false
                // result.
                if (signFile.exists()) {
                    Signature signature = Signature.getInstance("DSA");
                    // DSA public key used to check each file's signature
                    byte[] keyBytes = Base64.decode("MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1_U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq_xfW6MPbLm1Vs14E7gB00b_JmYLdrmVClpJ-f6AR7ECLCT7up1_63xhv4O1fnxqimFQ8E-4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC_BYHPUCgYEA9-GghdabPd7LvKtcNrhXuXmUr7v6OuqC-VdMCz0HgmdRWVeOutRZT-ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN_C_ohNWLx-2J6ASQ7zKTxvqhRkImog9_hWuWfBpKLZl6Ae1UlZAFMO_7PSSoDgYQAAoGAebuP3b-ZBEv3b7ihBlyJZInvT90TSVnE93-B0GvUFw6t1q7HduYKhcNEWevDVajAj-htciOccrYjJUEqnKat4Ob9lWfOrvRHD2MUIieKcvq3mpB_9Cc60I4zOoFwIISNN_QUltYNYuBXC38SOyPxRNlW6AnyCPuEeeZh-Kmk4eM",
                            Base64.URL_SAFE);
                    // The key bytes are read as an X.509 SubjectPublicKeyInfo to build the DSA
                    // verifier.
                    X509EncodedKeySpec keySpecL = new X509EncodedKeySpec(keyBytes);
                    KeyFactory kf = KeyFactory.getInstance("DSA");
                    PublicKey pk = kf.generatePublic(keySpecL);
                    signature.initVerify(pk);
                    in = new FileInputStream(signFile);
                    byte[] buffer = new byte[1024];
                    int count;
                    // Streams the file in 1 KB chunks into the verifier; a zero-length read adds
                    // nothing and is skipped.
                    while ((count = in.read(buffer)) != -1) {
                        if (count == 0) {
                            continue;
                        }
                        signature.update(buffer, 0, count);
                    }
                    // The stored signature is URL-safe Base64; a mismatch throws h naming the
                    // file.
                    if (!signature.verify(Base64.decode(fp, Base64.URL_SAFE))) {
                        throw new h(String.format("verify %s failed", signFile));
                    }
                } else {
                    throw new IOException(String.format("%s not exists", signFile));
                }
            } finally {
                // Closes the stream on every path; in is still null when the file was missing.
                FileUtils.closeQuietly(in);
            }
        }
    }
}
