#!/usr/bin/env python3
"""Android part of the Maven build (no Android SDK, no Gradle).

Run by maven-antrun-plugin in the generate-sources phase, after maven-dependency-plugin
has copied the AARs to target/android/aars (compile scope) and target/android/aars-test
(all scopes). Arguments: <project dir> <java.home> <class path of AGP's manifest merger>.

1. Every AAR's classes.jar and libs/*.jar are unpacked into target/classes (test-only
   AARs, e.g. androidx.test:monitor that Robolectric brings, into target/test-classes), so
   kotlinc, javac and Surefire see them with no change to Maven's class path.
2. Every AAR's res/ is copied to target/android/res/<aar>/ and rewritten for Debian's aapt
   (aapt1), which knows only the framework resources of API 29 and not aapt2's syntax:
     - folders qualified -v30 and higher are dropped (they use API 30+ resources such
       as @android:color/system_accent1_100);
     - an android: attribute that API 29 lacks (android:lStar) is removed from XML files
       and styles; inside <declare-styleable> it becomes the app attribute
       aaptcompat_android_X, and the R field is renamed back to <Styleable>_android_X so
       library bytecode (R.styleable.ColorStateListItem_android_lStar) still links: that
       attribute is simply never set;
     - aapt2-only syntax: <macro> is inlined, <id name=".."/> becomes <item type="id">,
       <dimen>30%</dimen> becomes a fraction-format item, a forward "@id/x" becomes "@+id/x",
       and format="" is removed from re-declared framework attributes.
3. The app's AndroidManifest.xml is merged with the AARs' manifests by AGP's manifest merger
   (com.android.tools.build:manifest-merger, from Maven Central) into
   target/android/AndroidManifest.xml, the manifest Robolectric reads.
4. aapt compiles src/main/res over all library res/ into target/android/resources.ap_
   (assets of the AARs and src/main/assets included) and writes R.txt.
5. From R.txt one R class per package is written (the app's with every symbol, each
   library's with the symbols of its own R.txt) and compiled by javac into target/classes.
Robolectric (binary resources) finds the .ap_ and the manifest through
src/test/resources/com/android/tools/test_config.properties.

Set ANDROID_SANITIZE_APP_RES=1 to run the app's own res/ through the same rewriting.
"""
import hashlib, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
JAVA_HOME = sys.argv[2] if len(sys.argv) > 2 else os.environ.get("JAVA_HOME", "/usr")
JAVAC, JAVA = os.path.join(JAVA_HOME, "bin", "javac"), os.path.join(JAVA_HOME, "bin", "java")
MERGER_CP = sys.argv[3] if len(sys.argv) > 3 else ""
T = os.path.abspath(sys.argv[4]) if len(sys.argv) > 4 else os.path.join(ROOT, "target")
OUT = os.path.join(T, "android")
AARS, AARS_TEST = os.path.join(OUT, "aars"), os.path.join(OUT, "aars-test")
CLASSES, TEST_CLASSES = os.path.join(T, "classes"), os.path.join(T, "test-classes")
GEN = os.path.join(OUT, "r-src")
APP_RES = os.path.join(ROOT, "src", "main", "res")
APP_ASSETS = os.path.join(ROOT, "src", "main", "assets")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
SANITIZE_APP = os.environ.get("ANDROID_SANITIZE_APP_RES") == "1"
MAX_API = 29                                   # what Debian's framework-res.apk knows
ANY_FORMAT = "float|integer|boolean|string|reference|color|dimension"


def die(msg):
    sys.exit("android-prepare: " + msg)


def aars_in(d):
    return sorted(f for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def tree_state(*paths):
    h = hashlib.sha1()
    for p in paths:
        walk = sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]
        for dp, _, fn in walk:
            for f in sorted(fn):
                fp = os.path.join(dp, f)
                if os.path.exists(fp):
                    st = os.stat(fp)
                    h.update(f"{fp}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


def framework_public_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+): flags=0x4", out))


def sanitize_res(src, dst, known, renamed, macros):
    """Copy a res/ folder to dst, rewriting what aapt1 with API-29 framework resources cannot compile."""
    def attr_tag(m):                            # <attr ... name="android:X" ...>
        tag, name = m.group(0), m.group(2)
        fmt = re.search(r'\sformat="([^"]*)"', tag)
        tag = re.sub(r'\sformat="[^"]*"', "", tag)
        if name in known:                       # aapt1 refuses a format on a framework attribute
            return tag
        renamed.add(name)                       # API 30+ attribute: becomes an app attribute
        tag = tag.replace(f'name="android:{name}"', f'name="aaptcompat_android_{name}"')
        return tag.replace("<attr", f'<attr format="{fmt.group(1) if fmt else ANY_FORMAT}"', 1)

    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > MAX_API:
            continue
        for dp, _, files in os.walk(os.path.join(src, folder)):
            for f in files:
                s = os.path.join(dp, f)
                d = os.path.join(dst, os.path.relpath(s, src))
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if not f.endswith(".xml"):
                    shutil.copyfile(s, d)
                    continue
                text = open(s, encoding="utf-8").read()
                if folder.startswith("values"):
                    for mm in re.finditer(r'<macro name="([^"]+)"\s*>(.*?)</macro>', text, flags=re.S):
                        macros[mm.group(1)] = mm.group(2).strip()
                    text = re.sub(r'\s*<macro name="[^"]+"\s*>.*?</macro>', "", text, flags=re.S)
                    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">\s*([-\d.]+%p?)\s*</dimen>',
                                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                    text = re.sub(r'<attr\b([^>]*?)\sname="android:(\w+)"[^>]*>', attr_tag, text)
                    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
                else:
                    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)


def inline_macros(res_dirs, macros):
    def value(name, depth=0):
        v = macros[name]
        return re.sub(r"@macro/([\w.]+)", lambda m: value(m.group(1), depth + 1), v) if depth < 10 else v
    for root in res_dirs:
        for dp, _, files in os.walk(root):
            for f in files:
                p = os.path.join(dp, f)
                if f.endswith(".xml"):
                    text = open(p, encoding="utf-8").read()
                    if "@macro/" in text:
                        open(p, "w", encoding="utf-8").write(re.sub(r"@macro/([\w.]+)", lambda m: value(m.group(1)), text))


def read_rtxt(text):
    """R.txt lines: 'int attr foo 0x7f010000' / 'int[] styleable Bar { 0x.., 0x.. }' / 'int styleable Bar_x 0'."""
    out = {}
    for line in text.splitlines():
        m = re.match(r"(int(?:\[\])?) (\w+) (\w+) (.*)$", line.strip())
        if m:
            out[(m.group(2), m.group(3).replace("_aaptcompat_android_", "_android_"))] = (m.group(1), m.group(4).strip())
    return out


def write_r_classes(merged_rtxt, app_pkg, lib_symbols):
    """The app's R gets every symbol; a library's R the symbols of its own R.txt (what its bytecode
    reads), all with the ids of the merged resource table."""
    merged = read_rtxt(open(merged_rtxt).read())
    missing = []
    for pkg, keys in [(app_pkg, sorted(merged))] + [(p, sorted(s)) for p, s in lib_symbols.items() if p != app_pkg]:
        by_type = {}
        for key in keys:
            if key in merged:
                jt, value = merged[key]
            else:                               # stale R.txt entry, or only in a dropped -v31 folder
                missing.append(f"{pkg}.R.{key[0]}.{key[1]}")
                jt = lib_symbols[pkg][key][0]
                value = "{ }" if jt == "int[]" else "0"
            by_type.setdefault(key[0], []).append(f"        public static final {jt} {key[1]} = {value};")
        body = "".join(f"    public static final class {ty} {{\n        private {ty}() {{}}\n" + "\n".join(fields) + "\n    }\n"
                       for ty, fields in sorted(by_type.items()))
        d = os.path.join(GEN, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w") as f:
            f.write(f"package {pkg};\n\n/** Generated by tools/android-prepare.py from aapt's R.txt. */\n"
                    f"public final class R {{\n    private R() {{}}\n{body}}}\n")
    return missing


def unzip_into(zf, dest, keep=lambda n: True):
    for n in zf.namelist():
        if n.endswith("/") or not keep(n):
            continue
        p = os.path.join(dest, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with zf.open(n) as r, open(p, "wb") as w:
            shutil.copyfileobj(r, w)


def main():
    if shutil.which("aapt") is None or not os.path.isfile(FRAMEWORK):
        die("needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res")
    main_aars = aars_in(AARS)
    test_aars = [a for a in aars_in(AARS_TEST) if a not in main_aars]
    if not main_aars:
        die(f"no AARs in {AARS}: maven-dependency-plugin copy-dependencies must run first")
    stamp_file = os.path.join(OUT, "prepare.stamp")
    state = tree_state(AARS, AARS_TEST, APP_RES, MANIFEST, APP_ASSETS, os.path.abspath(__file__)) + str(SANITIZE_APP) + str(bool(MERGER_CP))
    if (os.path.exists(stamp_file) and open(stamp_file).read() == state
            and os.path.exists(os.path.join(OUT, "resources.ap_"))):
        print("android-prepare: up to date")
        return
    for d in ("res", "assets", "r-src", "aapt-java", "manifests"):
        shutil.rmtree(os.path.join(OUT, d), ignore_errors=True)
    known = framework_public_attrs()
    renamed, macros, res_dirs, lib_symbols = set(), {}, [], {}
    not_classes = lambda n: n == "META-INF/MANIFEST.MF" or n.endswith("module-info.class")
    for group, src_dir, dest in ((main_aars, AARS, CLASSES), (test_aars, AARS_TEST, TEST_CLASSES)):
        for aar in group:
            with zipfile.ZipFile(os.path.join(src_dir, aar)) as z:
                names = z.namelist()
                for jar in [n for n in names if n == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", n)]:
                    unzip_into(zipfile.ZipFile(io.BytesIO(z.read(jar))), dest, lambda n: not not_classes(n))
                if dest == TEST_CLASSES:
                    continue                    # test-only AARs: classes only
                manifest = z.read("AndroidManifest.xml")
                pkg = re.search(r'\spackage="([^"]+)"', manifest.decode("utf-8")).group(1)
                os.makedirs(os.path.join(OUT, "manifests"), exist_ok=True)
                open(os.path.join(OUT, "manifests", aar[:-4] + ".xml"), "wb").write(manifest)
                if any(n.startswith("res/") and not n.endswith("/") for n in names):
                    tmp = os.path.join(OUT, "tmp-res")
                    shutil.rmtree(tmp, ignore_errors=True)
                    unzip_into(z, tmp, lambda n: n.startswith("res/"))
                    res_dirs.append(os.path.join(OUT, "res", aar[:-4]))
                    sanitize_res(os.path.join(tmp, "res"), res_dirs[-1], known, renamed, macros)
                    shutil.rmtree(tmp)
                unzip_into(z, os.path.join(OUT, "assets-libs"), lambda n: n.startswith("assets/"))
                if "R.txt" in names and z.read("R.txt").strip():
                    lib_symbols.setdefault(pkg, {}).update(read_rtxt(z.read("R.txt").decode("utf-8")))
    app_res = APP_RES
    if SANITIZE_APP:
        app_res = os.path.join(OUT, "res", "app")
        sanitize_res(APP_RES, app_res, known, renamed, macros)
    inline_macros(res_dirs + ([app_res] if SANITIZE_APP else []), macros)
    # assets: the libraries' first, the app's on top
    assets = os.path.join(OUT, "assets")
    if os.path.isdir(os.path.join(OUT, "assets-libs", "assets")):
        shutil.copytree(os.path.join(OUT, "assets-libs", "assets"), assets)
    shutil.rmtree(os.path.join(OUT, "assets-libs"), ignore_errors=True)
    if os.path.isdir(APP_ASSETS):
        shutil.copytree(APP_ASSETS, assets, dirs_exist_ok=True)

    app_pkg = re.search(r'\spackage="([^"]+)"', open(MANIFEST).read()).group(1)
    merged_manifest = os.path.join(OUT, "AndroidManifest.xml")
    if MERGER_CP:
        libs = sorted(os.path.join(OUT, "manifests", f) for f in os.listdir(os.path.join(OUT, "manifests")))
        r = subprocess.run([JAVA, "-cp", MERGER_CP, "com.android.manifmerger.Merger", "--main", MANIFEST,
                            "--libs", os.pathsep.join(libs), "--placeholder", f"applicationId={app_pkg}",
                            "--remove-tools-declarations", "--log", "WARNING", "--out", merged_manifest],
                           capture_output=True, text=True)
        if r.returncode or not os.path.exists(merged_manifest):
            die("manifest merger failed:\n" + r.stdout[-3000:] + r.stderr[-3000:])
    else:
        shutil.copyfile(MANIFEST, merged_manifest)

    os.makedirs(os.path.join(OUT, "aapt-java"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", os.path.join(OUT, "aapt-java"), "--output-text-symbols", OUT, "-F", os.path.join(OUT, "resources.ap_")]
    with open(os.path.join(OUT, "aapt-command.txt"), "w") as f:
        f.write(" ".join(cmd) + "\n")
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        die("aapt failed (command in target/android/aapt-command.txt):\n" + r.stdout[-4000:] + r.stderr[-8000:])

    missing = write_r_classes(os.path.join(OUT, "R.txt"), app_pkg, lib_symbols)
    sources = [os.path.join(dp, f) for dp, _, fs in os.walk(GEN) for f in fs if f.endswith(".java")]
    r = subprocess.run([JAVAC, "--release", "17", "-nowarn", "-encoding", "UTF-8", "-d", CLASSES] + sources,
                       capture_output=True, text=True)
    if r.returncode:
        die("javac of R classes failed:\n" + r.stdout[-3000:] + r.stderr[-3000:])
    # R ids are compile-time constants inlined into app and test classes: make maven-compiler-plugin
    # recompile everything (kotlin-maven-plugin recompiles all sources on every run anyway)
    shutil.rmtree(os.path.join(T, "maven-status"), ignore_errors=True)
    open(stamp_file, "w").write(state)
    if missing:
        open(os.path.join(OUT, "missing-r-fields.txt"), "w").write("\n".join(missing) + "\n")
        print(f"android-prepare: note: {len(missing)} library R fields name no compiled resource and are 0 "
              "(stale R.txt entries, or resources only in dropped -v30+ folders): target/android/missing-r-fields.txt")
    print(f"android-prepare: {len(main_aars)} AARs (+{len(test_aars)} test-only) unpacked, "
          f"{len(res_dirs)} res folders compiled by aapt, R classes for {len(lib_symbols) + 1} packages"
          + (f"; API>{MAX_API} attributes neutralised: {', '.join(sorted(renamed))}" if renamed else ""))


main()
